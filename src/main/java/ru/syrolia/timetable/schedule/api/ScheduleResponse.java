/*
 * Plain holder of a set of dates, with no behavior of its own.
 */
package ru.syrolia.timetable.schedule.api;

import java.time.LocalDate;
import java.util.Set;

public class ScheduleResponse {
    public Set<LocalDate> dates;
}
