/*
 * The change point between two trains: its station, a type string, and transition and waiting
 * times as integers.
 */
package ru.syrolia.timetable.api.transfer;

import java.io.Serializable;

import ru.syrolia.models.Station2;

public class TransferDescription implements Serializable {
    public Station2 station;
    public String type;
    public int transitionTime;
    public int waitingTime;
}
