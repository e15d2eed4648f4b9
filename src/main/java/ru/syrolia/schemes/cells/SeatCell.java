/*
 * Seat element of a scheme. number is the key CarSchemeView matches against the car's seat
 * details, and direction and level hold DIRECTION_ and SEAT_LEVEL_ codes, each with 0 as
 * undefined.
 */
package ru.syrolia.schemes.cells;

public class SeatCell extends BaseCell {
    public static final int DIRECTION_UNDEFINED = 0;
    public static final int DIRECTION_FORWARD = 1;
    public static final int DIRECTION_BACK = 2;

    public static final int SEAT_LEVEL_UNDEFINED = 0;
    public static final int SEAT_LEVEL_DOWN = 1;
    public static final int SEAT_LEVEL_UP = 2;

    public int number;
    public int direction; // DIRECTION_*
    public boolean isLateral = false;
    public int coupe = 0;
    public int level; // SEAT_LEVEL_*

    public int getNumber() {
        return number;
    }
}
