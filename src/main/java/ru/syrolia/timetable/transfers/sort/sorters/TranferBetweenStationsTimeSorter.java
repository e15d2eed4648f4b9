/*
 * Orders transfers by the transitionTime of their transfer description, smallest first. It also
 * supplies the key "TRANFER_BETWEEN_STATIONS_TIME" and a label resource id.
 */
package ru.syrolia.timetable.transfers.sort.sorters;

import java.util.Comparator;

import ru.syrolia.R;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.common.sort.Sorter;

public class TranferBetweenStationsTimeSorter implements Sorter<Transfer> {

    @Override
    public Comparator<Transfer> comparator() {
        return this::compare;
    }

    private int compare(Transfer left, Transfer right) {
        // The value is read from the nested transfer object, so that object has to be non-null for
        // both arguments.
        return Integer.compare(left.transfer.transitionTime, right.transfer.transitionTime);
    }

    @Override
    public String code() {
        return "TRANFER_BETWEEN_STATIONS_TIME";
    }

    @Override
    public int label() {
        return R.string.sorter_road_time_between_stations;
    }
}
