/*
 * Hands BaseSorterManager the preferences, the key TRAINS_SORT_CODE and four train sorters:
 * departure time, arrival time, time in way and minimum price.
 */
package ru.syrolia.timetable.trains.sort;

import java.util.Arrays;

import ru.syrolia.PreferencesManager;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.sort.BaseSorterManager;
import ru.syrolia.timetable.common.sort.Sorter;
import ru.syrolia.timetable.trains.sort.sorters.ArrivialTimeSorter;
import ru.syrolia.timetable.trains.sort.sorters.DepartureTimeSorter;
import ru.syrolia.timetable.trains.sort.sorters.MinPriceSorter;
import ru.syrolia.timetable.trains.sort.sorters.TimeInWaySorter;

public class TrainSortManager extends BaseSorterManager<Train> {

    public static final String PREFERENCE_KEY = "TRAINS_SORT_CODE";

    public TrainSortManager(PreferencesManager preferences) {
        // The sorters are passed in this order, with departure time first.
        super(preferences, PREFERENCE_KEY, Arrays.asList(new Sorter[]{new DepartureTimeSorter(), new ArrivialTimeSorter(), new TimeInWaySorter(), new MinPriceSorter()}));
    }
}
