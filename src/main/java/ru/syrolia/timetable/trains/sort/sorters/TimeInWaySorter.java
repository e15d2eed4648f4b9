/*
 * Orders trains by travel time in seconds, shortest first, using Integer.compare. code() returns
 * TIME_IN_WAY and label() a string resource id.
 */
package ru.syrolia.timetable.trains.sort.sorters;

import java.util.Comparator;

import ru.syrolia.R;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.sort.Sorter;

public class TimeInWaySorter implements Sorter<Train> {

    private int compare(Train t1, Train t2) {
        return Integer.compare(t1.timeInWaySeconds, t2.timeInWaySeconds);
    }

    @Override
    public Comparator<Train> comparator() {
        return this::compare;
    }

    @Override
    public String code() {
        return "TIME_IN_WAY";
    }

    @Override
    public int label() {
        return R.string.sorter_time_in_way;
    }
}
