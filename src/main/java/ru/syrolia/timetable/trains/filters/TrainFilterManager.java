/*
 * Supplies the train-specific filters to the shared BaseFilterManager, which gets the filter root
 * view, preferences, context and change callback from the constructor. factoryFilters builds four
 * filters in a fixed order: a railway toggle, a no-places toggle, a brand choice and a car-type
 * choice.
 */
package ru.syrolia.timetable.trains.filters;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.syrolia.PreferencesManager;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.filters.BaseFilterManager;
import ru.syrolia.timetable.common.filters.ObjectFilter;
import ru.syrolia.timetable.trains.filters.filters.CarTypeTrainFilter;
import ru.syrolia.timetable.trains.filters.filters.RailwaysFilter;
import ru.syrolia.timetable.trains.filters.filters.WithNoPlacesTrainFilter;
import ru.syrolia.timetable.trains.filters.filters.brand.BrandTrainFilter;

public class TrainFilterManager extends BaseFilterManager<Train> {

    public TrainFilterManager(ViewGroup filterRoot, PreferencesManager pref, Context context, Runnable onChange) {
        super(filterRoot, pref, context, onChange);
    }

    @Override
    public List<ObjectFilter<Train>> factoryFilters(PreferencesManager pref, Context context) {
        List<ObjectFilter<Train>> filters = new ArrayList<>();
        // Only this filter reads preferences: its starting enabled flag is the value of
        // showRailwaysByDefault.
        filters.add(new RailwaysFilter(pref.showRailwaysByDefault()));
        filters.add(new WithNoPlacesTrainFilter());
        filters.add(new BrandTrainFilter());
        // The car-type filter takes the context so it can load its label array once, at
        // construction.
        filters.add(new CarTypeTrainFilter(context));
        return filters;
    }
}
