/*
 * Narrows the train list to trains offering selected car type codes. resolveSituableFilters
 * collects the distinct non-null type codes from every train's seats and offers one option per
 * code, labelled from a string array indexed by that code. updateState adds or removes codes in
 * the selected set, which is saved to and restored from a Bundle under a class-name-based key.
 * isAccepted keeps a train when any of its seats has a selected type.
 */
package ru.syrolia.timetable.trains.filters.filters;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ru.syrolia.R;
import ru.syrolia.models.TrainSeat;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.filters.FilterDescription;
import ru.syrolia.timetable.common.filters.ObjectFilter;

public class CarTypeTrainFilter implements ObjectFilter<Train> {

    /**
     * Labels are looked up by type code as an array index, so each code found in seat data must
     * lie within this array's bounds.
     */
    private final String[] typeNames;
    private HashSet<Integer> selectedTypes;

    public CarTypeTrainFilter(Context context) {
        selectedTypes = new HashSet<>();
        typeNames = context.getResources().getStringArray(R.array.car_types);
    }

    @Override
    public List<FilterDescription> resolveSituableFilters(Context context, List<Train> trains) {
        final HashSet<Integer> carTypes = new HashSet<>();
        for (Train train : trains) {
            if (train.seats == null) continue;
            for (TrainSeat seat : train.seats) {
                if (seat.type != null) {
                    carTypes.add(seat.type);
                }
            }
        }
        // With fewer than two distinct types there is nothing to choose between, so no options are
        // shown; for example, if every seat has type 1, the result is empty.
        if (carTypes.size() < 2) {
            return Collections.emptyList();
        }
        final ArrayList<Integer> sortedTypes = new ArrayList<>(carTypes);
        Collections.sort(sortedTypes);
        final ArrayList<FilterDescription> filters = new ArrayList<>(carTypes.size());
        for (Integer type : sortedTypes) {
            // Each option starts checked when its code is already selected, so a restored
            // selection shows up again.
            filters.add(new FilterDescription(typeNames[type], type, selectedTypes.contains(type)));
        }
        return filters;
    }

    @Override
    public void restoreFromInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        // The stored set is cast as a raw HashSet; a missing key leaves the current selection
        // unchanged.
        final HashSet selectedTypes = (HashSet) savedInstanceState.getSerializable(getClass().getName() + "_selectedTypes");
        if (selectedTypes != null) {
            this.selectedTypes = selectedTypes;
        }
    }

    @Override
    public void saveToInstanceState(Bundle outState) {
        outState.putSerializable(getClass().getName() + "_selectedTypes", selectedTypes);
    }

    @Override
    public void updateState(Object filterValue, boolean checked) {
        if (!(filterValue instanceof Integer)) return;
        final Integer type = (Integer) filterValue;
        if (checked) {
            selectedTypes.add(type);
        } else {
            selectedTypes.remove(type);
        }
    }

    @Override
    public boolean isAccepted(Train train) {
        // поезда без информации о местах не отфильтровываются
        if (selectedTypes.isEmpty() || train.seats == null || train.seats.isEmpty()) return true;
        for (TrainSeat seat : train.seats) {
            // One matching seat type is enough for the train to pass.
            if (selectedTypes.contains(seat.type)) return true;
        }
        return false;
    }
}
