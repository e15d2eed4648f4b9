/*
 * One connecting journey made of two trains and the transfer between them, with total travel time
 * and minimum price.
 */
package ru.syrolia.timetable.api.transfer;

import java.io.Serializable;

import ru.syrolia.timetable.api.trains.Train;

public class Transfer implements Serializable {
    public Train train1;
    public Train train2;
    public TransferDescription transfer;
    public int timeInWay;
    public int minPrice;
}
