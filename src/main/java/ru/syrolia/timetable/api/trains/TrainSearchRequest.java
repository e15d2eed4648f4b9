/*
 * Serializable train search parameters: station codes, the outbound date as text, a time type, and
 * whether seats should be checked, which is off by default.
 */
package ru.syrolia.timetable.api.trains;

import java.io.Serializable;

import ru.syrolia.models.Time;

public class TrainSearchRequest implements Serializable {
    public int stationFrom;
    public int stationTo;

    public String dateThere;
    public Time.Type timeType;

    public boolean checkSeats = false;
}
