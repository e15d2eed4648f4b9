/*
 * Serializable stop on a train route. It exposes its flags through RouteStopInterface and chooses
 * which time to use for an alarm.
 */
package ru.syrolia.models;

import androidx.annotation.Nullable;

import java.io.Serializable;

import ru.syrolia.ui.stationicon.RouteStopInterface;

public class RouteStation implements Serializable, RouteStopInterface {
    public Station2 station;
    public Boolean inRoute;
    public Boolean isStart;
    public Boolean isArrival;
    public Boolean isDeparture;
    public Integer day;
    @Nullable
    public Time arrivalTime;
    @Nullable
    public Time departureTime;
    public Integer waitingTime;
    public Integer diffTime;

    public Boolean isEnd;
    public Boolean isTechnical;
    public Boolean isBorder;

    /**
     * These interface getters unbox Boolean fields, so each field must be set before use; a null
     * throws NullPointerException.
     */
    @Override
    public boolean inRoute() {
        return inRoute;
    }

    @Override
    public boolean isArrival() {
        return isArrival;
    }

    @Override
    public boolean isDeparture() {
        return isDeparture;
    }

    @Override
    public boolean isEnd() {
        return isEnd;
    }

    @Override
    public boolean isStart() {
        return isStart;
    }

    /**
     * Arrival time wins when present, otherwise departure time is used. The result is null if both
     * are absent.
     */
    public Time getAlarmTime() {
        if (arrivalTime != null) {
            return arrivalTime;
        } else {
            return departureTime;
        }
    }

    @Override
    public boolean notStopped() {
        // Evaluated left to right. A technical or border stop counts first. Otherwise, a middle
        // stop with waitingTime 0 is reported as not stopped, while waitingTime 2 is not. Start
        // and end stations never qualify through the last clause.
        return isTechnical || isBorder || (!isStart() && !isEnd() && waitingTime == 0);
    }
}
