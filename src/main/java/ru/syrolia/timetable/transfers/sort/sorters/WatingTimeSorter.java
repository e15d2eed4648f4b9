/*
 * Orders transfers by the waitingTime of their transfer description, shortest wait first. It also
 * supplies the key "TRANSFER_WATING_TIME" and a label resource id.
 */
package ru.syrolia.timetable.transfers.sort.sorters;

import java.util.Comparator;

import ru.syrolia.R;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.common.sort.Sorter;

public class WatingTimeSorter implements Sorter<Transfer> {
    @Override
    public Comparator<Transfer> comparator() {
        return this::compare;
    }

    private int compare(Transfer left, Transfer right) {
        // The value comes from the nested transfer object, so a null there fails the comparison.
        return Integer.compare(left.transfer.waitingTime, right.transfer.waitingTime);
    }

    @Override
    public String code() {
        return "TRANSFER_WATING_TIME";
    }

    @Override
    public int label() {
        return R.string.sorter_transfer_time;
    }
}
