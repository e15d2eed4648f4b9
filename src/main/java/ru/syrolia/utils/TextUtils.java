/*
 * Small string helpers for null-or-empty checks, plus a rouble suffix.
 */
package ru.syrolia.utils;

public class TextUtils {
    /**
     * Starts with a space so it can be appended directly after a number.
     */
    public static final String SYMBOL_RUB = " ₽";

    public static boolean notEmpty(String value) {
        return value != null && ! value.isEmpty();
    }

    public static String nullIfEmpty(String value) {
        return android.text.TextUtils.isEmpty(value) ? null : value;
    }

}
