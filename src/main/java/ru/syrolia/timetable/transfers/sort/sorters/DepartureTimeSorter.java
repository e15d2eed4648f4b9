/*
 * Orders transfers by when their first train departs, earliest first. It also supplies the key
 * "DEPARTURE_TIME" and a label resource id for this sort option.
 */
package ru.syrolia.timetable.transfers.sort.sorters;

import java.util.Comparator;

import ru.syrolia.R;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.common.sort.Sorter;

public class DepartureTimeSorter implements Sorter<Transfer> {

    @Override
    public Comparator<Transfer> comparator() {
        return this::compare;
    }

    private int compare(Transfer left, Transfer right) {
        // Only train1 is read, so two transfers whose first trains leave at the same timestamp
        // compare as equal, whatever their second trains are.
        return Long.compare(left.train1.departureTime.timestamp,
                right.train1.departureTime.timestamp);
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
