/*
 * Supplies the list of transfer filters to the shared filter manager base. The base receives the
 * container view, the preferences manager, the context and a callback to run when filtering
 * changes.
 */
package ru.syrolia.timetable.transfers.filters;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.syrolia.PreferencesManager;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.common.filters.BaseFilterManager;
import ru.syrolia.timetable.common.filters.ObjectFilter;
import ru.syrolia.timetable.transfers.filters.filters.CarTypeTransferFilter;
import ru.syrolia.timetable.transfers.filters.filters.NoTransitionsFilter;
import ru.syrolia.timetable.transfers.filters.filters.TransferStationFilter;

public class TransferFilterManager extends BaseFilterManager<Transfer> {
    public TransferFilterManager(ViewGroup inflater, PreferencesManager preferencesManager, Context context, Runnable filterCallback) {
        super(inflater, preferencesManager, context, filterCallback);
    }

    @Override
    public List<ObjectFilter<Transfer>> factoryFilters(PreferencesManager preferencesManager, Context context) {
        List<ObjectFilter<Transfer>> objectFilters = new ArrayList<>();
        // Only the car type filter needs the context, which it uses to load its type names.
        objectFilters.add(new CarTypeTransferFilter(context));
        objectFilters.add(new NoTransitionsFilter());
        objectFilters.add(new TransferStationFilter());
        return objectFilters;
    }
}
