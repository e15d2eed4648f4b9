/*
 * Base record for one element of a car scheme: a type code from the TYPE_ constants, a position x,
 * y, and a width and height that default to 1.
 */
package ru.syrolia.schemes.cells;

public class BaseCell {
    public static final int TYPE_SEAT = 1;
    public static final int TYPE_WC = 2;
    public static final int TYPE_UNDEFINED = 5;
    public static final int TYPE_TABLE = 6;
    public static final int TYPE_WALL = 7;
    public static final int TYPE_TEXT = 8;
    public static final int TYPE_WARDROBE = 9;
    public static final int TYPE_BUFFET = 10;
    public static final int TYPE_NEGOTIATIONS = 11;

    public int type;
    public int width = 1;
    public int height = 1;
    public int x, y;
}
