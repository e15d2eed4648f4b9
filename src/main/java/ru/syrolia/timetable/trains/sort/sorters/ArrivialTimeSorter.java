/*
 * Orders trains by arrival timestamp, earliest first, using Long.compare rather than subtraction.
 * code() returns the identifier ARRIVIAL_TIME and label() a string resource id.
 */
package ru.syrolia.timetable.trains.sort.sorters;

import java.util.Comparator;

import ru.syrolia.R;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.sort.Sorter;

public class ArrivialTimeSorter implements Sorter<Train> {

    private int compare(Train t1, Train t2) {
        // Requires arrivalTime to be non-null on both trains.
        return Long.compare(t1.arrivalTime.timestamp, t2.arrivalTime.timestamp);
    }

    @Override
    public Comparator<Train> comparator() {
        return this::compare;
    }

    @Override
    public String code() {
        return "ARRIVIAL_TIME";
    }

    @Override
    public int label() {
        return R.string.sorter_arrival_time;
    }
}
