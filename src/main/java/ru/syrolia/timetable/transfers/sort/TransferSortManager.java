/*
 * Registers six transfer sort orders with the shared sorter manager base. Along with them it
 * passes the preferences manager and the fixed key TRANSFERS_SORT_CODE.
 */
package ru.syrolia.timetable.transfers.sort;

import java.util.Arrays;

import ru.syrolia.PreferencesManager;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.common.sort.BaseSorterManager;
import ru.syrolia.timetable.transfers.sort.sorters.ArrivialTimeSorter;
import ru.syrolia.timetable.transfers.sort.sorters.DepartureTimeSorter;
import ru.syrolia.timetable.transfers.sort.sorters.MinPriceSorter;
import ru.syrolia.timetable.transfers.sort.sorters.TimeInWaySorter;
import ru.syrolia.timetable.transfers.sort.sorters.TranferBetweenStationsTimeSorter;
import ru.syrolia.timetable.transfers.sort.sorters.WatingTimeSorter;

public class TransferSortManager extends BaseSorterManager<Transfer> {
    public TransferSortManager(PreferencesManager preferencesManager) {
        // The sorters reach the base class in this list order, and each constructor call creates
        // new sorter instances.
        super(preferencesManager, "TRANSFERS_SORT_CODE", Arrays.asList(
                new DepartureTimeSorter(),
                new ArrivialTimeSorter(),
                new TimeInWaySorter(),
                new MinPriceSorter(),
                new WatingTimeSorter(),
                new TranferBetweenStationsTimeSorter()
        ));
    }
}
