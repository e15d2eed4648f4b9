/*
 * Orders trains by departure timestamp, earliest first, using Long.compare rather than
 * subtraction. code() returns DEPARTURE_TIME and label() a string resource id.
 */
package ru.syrolia.timetable.trains.sort.sorters;

import java.util.Comparator;

import ru.syrolia.R;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.sort.Sorter;

public class DepartureTimeSorter implements Sorter<Train> {

    private int compare(Train t1, Train t2) {
        // Requires departureTime to be non-null on both trains.
        return Long.compare(t1.departureTime.timestamp, t2.departureTime.timestamp);
    }

    @Override
    public Comparator<Train> comparator() {
        return this::compare;
    }

    @Override
    public String code() {
        return "DEPARTURE_TIME";
    }

    @Override
    public int label() {
        return R.string.sorter_departure_time;
    }
}
