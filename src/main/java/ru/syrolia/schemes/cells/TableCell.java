/*
 * Table element; direction holds DIRECTION_UP or DIRECTION_DOWN as a byte.
 */
package ru.syrolia.schemes.cells;

public class TableCell extends BaseCell {
    public static final byte DIRECTION_DOWN = 1;
    public static final byte DIRECTION_UP = 2;

    public byte direction; // DIRECTION_*
}
