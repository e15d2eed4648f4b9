/*
 * Seat-selection preferences for one train order: a seat number range, upDown, gender and
 * composition codes from the constants below, and bedding. The constructor sets upDown to 0,
 * gender and composition to their undefined codes and bedding to false, but leaves minSeatNumber
 * and maxSeatNumber null.
 */
package ru.syrolia.order.api.payment.preview;

import java.io.Serializable;

public class TrainOrderParams implements Serializable {

    public static final int GENDER_UNDEFINED    = 0;
    public static final int GENDER_WOMAN        = 1;
    public static final int GENDER_MEN          = 2;
    public static final int GENDER_MIXED        = 3;

    public static final int COMPOSITION_UNDEFINED   = 0;
    public static final int COMPOSITION_ONE_COUPE   = 1;
    public static final int COMPOSITION_NOT_LATERAL = 2;
    public static final int COMPOSITION_ONE_CELL    = 3;

    public TrainOrderParams() {
        upDown      = 0;
        gender      = GENDER_UNDEFINED;
        composition = COMPOSITION_UNDEFINED;
        bedding     = false;
    }

    /**
     * Stores the bounds in ascending order, so setRange(10, 4) gives min 4 and max 10.
     */
    public void setRange(int l, int r) {
        if (l <= r) {
            minSeatNumber = l;
            maxSeatNumber = r;
        } else {
            minSeatNumber = r;
            maxSeatNumber = l;
        }
    }

    /**
     * Keeps the current minimum and reorders if needed; minSeatNumber must already be set, since
     * unboxing a null minimum throws NullPointerException.
     */
    public void setRangeMax(int r) {
        setRange(minSeatNumber, r);
    }

    public Integer minSeatNumber;
    public Integer maxSeatNumber;
    public Integer upDown;
    public Integer gender;
    public Integer composition;
    public Boolean bedding;
}
