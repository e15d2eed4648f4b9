/*
 * Orders transfers by their timeInWay value, shortest first. It also supplies the key
 * "TIME_IN_WAY" and a label resource id.
 */
package ru.syrolia.timetable.transfers.sort.sorters;

import java.util.Comparator;

import ru.syrolia.R;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.common.sort.Sorter;

public class TimeInWaySorter implements Sorter<Transfer> {

    @Override
    public Comparator<Transfer> comparator() {
        return this::compare;
    }

    private int compare(Transfer left, Transfer right) {
        // Integer.compare gives a negative result when the left value is smaller, for example 90
        // against 120, and it never overflows.
        return Integer.compare(left.timeInWay, right.timeInWay);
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
