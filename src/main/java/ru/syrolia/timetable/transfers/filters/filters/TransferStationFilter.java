/*
 * Lets the user limit transfers to those that change trains at chosen stations.
 * resolveSituableFilters collects the distinct transfer stations by code and offers one option per
 * station. updateState adds or removes selected codes, and the selection is saved to and restored
 * from a Bundle. isAccepted passes a transfer whose station code is selected, or every transfer
 * when nothing is selected.
 */
package ru.syrolia.timetable.transfers.filters.filters;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ru.syrolia.R;
import ru.syrolia.models.Station2;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.common.filters.FilterDescription;
import ru.syrolia.timetable.common.filters.ObjectFilter;

public class TransferStationFilter implements ObjectFilter<Transfer> {
    private HashSet<Integer> selectedStations = new HashSet<>();

    @Override
    public List<FilterDescription> resolveSituableFilters(Context context, List<Transfer> origin) {
        HashMap<Integer, Station2> stations = new HashMap<>();
        for (Transfer transfer : origin) {
            Station2 station = transfer.transfer.station;
            // Keying by code collapses repeated stations, and a later Station2 with the same code
            // replaces the earlier one.
            stations.put(station.code, station);
        }

        List<FilterDescription> filterDescriptions;
        // With one station or none, choosing would change nothing, so no options are offered.
        if (stations.size() < 2) {
            filterDescriptions = Collections.emptyList();
        } else {
            filterDescriptions = new ArrayList<>(stations.size());
            // HashMap values come back in no defined order, so these options are not sorted.
            for (Station2 station : stations.values()) {
                filterDescriptions.add(new FilterDescription(
                        context.getString(R.string.transfer_through_station, station.name),
                        station.code,
                        selectedStations.contains(station.code)
                ));
            }
        }
        return filterDescriptions;
    }

    @Override
    public void restoreFromInstanceState(Bundle bundle) {
        if (bundle == null) return;
        // A null bundle or a missing key keeps the current selection.
        HashSet<Integer> saved = (HashSet<Integer>) bundle.getSerializable(getClass().getName().concat("_selectedStations"));
        if (saved != null) {
            selectedStations = saved;
        }
    }

    @Override
    public void saveToInstanceState(Bundle bundle) {
        bundle.putSerializable(getClass().getName().concat("_selectedStations"), selectedStations);
    }

    @Override
    public void updateState(Object filterObject, boolean isSelected) {
        if (!(filterObject instanceof Integer)) return;
        // The value is a station code despite the variable name; objects that are not an Integer
        // are ignored.
        Integer typeId = (Integer) filterObject;
        if (isSelected) {
            selectedStations.add(typeId);
        } else {
            selectedStations.remove(typeId);
        }
    }

    @Override
    public boolean isAccepted(Transfer object) {
        if (selectedStations.isEmpty()) {
            return true;
        }
        return  selectedStations.contains(object.transfer.station.code);
    }
}
