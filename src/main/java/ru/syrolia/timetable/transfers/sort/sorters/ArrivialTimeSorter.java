/*
 * Orders transfers by when their second train arrives, earliest first. It also supplies the string
 * key "ARRIVIAL_TIME" and a string resource id for the option's label.
 */
package ru.syrolia.timetable.transfers.sort.sorters;

import java.util.Comparator;

import ru.syrolia.R;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.common.sort.Sorter;

public class ArrivialTimeSorter implements Sorter<Transfer> {

    @Override
    public Comparator<Transfer> comparator() {
        return this::compare;
    }

    private int compare(Transfer left, Transfer right) {
         // Long.compare avoids the overflow that subtracting two long timestamps could cause; for
         // 100 and 200 it returns a negative value, so the left transfer comes first.
         return Long.compare(left.train2.arrivalTime.timestamp,
                right.train2.arrivalTime.timestamp);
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
