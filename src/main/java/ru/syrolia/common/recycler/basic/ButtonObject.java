/*
 * Holds only the view type constant an adapter can use for button rows.
 */
package ru.syrolia.common.recycler.basic;

public class ButtonObject {
    public static final int TYPE_BUTTON = 100999;
}
