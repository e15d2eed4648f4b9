/*
 * Serializable price, count and seat type triple, all nullable Integers.
 */
package ru.syrolia.models;

import java.io.Serializable;

public class TrainSeat implements Serializable {
    public Integer price;
    public Integer count;
    public Integer type;
}
