package ru.syrolia;

/**
 * Identifiers of the data binding variables.
 */
public class BR {

    public static final int fragment = 1;

    public static final int view = 2;

    public static final int viewModel = 3;

    /**
     * Variable ids start at 1, and 0 is kept for _all instead of any single variable.
     */
    public static final int _all = 0;
}
