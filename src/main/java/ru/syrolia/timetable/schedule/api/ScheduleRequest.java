/*
 * Plain holder of a schedule query: two station numbers and an onlyActual flag.
 */
package ru.syrolia.timetable.schedule.api;

public class ScheduleRequest {
    public boolean onlyActual;
    public int stationFrom;
    public int stationTo;
}
