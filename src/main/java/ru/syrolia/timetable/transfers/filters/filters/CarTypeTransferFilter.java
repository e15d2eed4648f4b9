/*
 * Lets the user limit transfers to car types offered on both legs. resolveSituableFilters builds
 * one option for each car type shared by train1 and train2 of at least one transfer, sorted by
 * type id, with labels from the car_types array. updateState adds or removes selected ids, and the
 * selection is saved to and restored from a Bundle. isAccepted checks each transfer against that
 * selection.
 */
package ru.syrolia.timetable.transfers.filters.filters;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.syrolia.R;
import ru.syrolia.models.TrainSeat;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.common.filters.FilterDescription;
import ru.syrolia.timetable.common.filters.ObjectFilter;

public class CarTypeTransferFilter implements ObjectFilter<Transfer> {
    /**
     * Indexed directly by car type id, so every type id found in seats must be a valid index into
     * this array.
     */
    private final String[] typeNames;
    /**
     * Selected type ids; when empty, no transfer is filtered out. A restore replaces the whole
     * set.
     */
    private HashSet<Integer> selectedTypes = new HashSet<>();

    public CarTypeTransferFilter(Context context) {
        typeNames = context.getResources().getStringArray(R.array.car_types);
    }

    @Override
    public List<FilterDescription> resolveSituableFilters(Context context, List<Transfer> origin) {
        Set<Integer> types = new HashSet<>();

        for (Transfer transfer : origin) {
            // When seats exist, trainCarTypes returns a new HashSet, so retainAll changes only
            // that copy. For legs {1,3} and {3,4} this adds {3}. A leg without seats yields the
            // empty set, on which retainAll has nothing to remove.
            Set<Integer> trainCarTypes1 = trainCarTypes(transfer.train1);
            trainCarTypes1.retainAll(trainCarTypes(transfer.train2));
            types.addAll(trainCarTypes1);
        }

        // If no transfer has a car type common to both legs, no options are offered.
        if (types.isEmpty()) {
            return Collections.emptyList();
        }

        List<Integer> typesSorted = new ArrayList<>(types);
        Collections.sort(typesSorted);

        List<FilterDescription> filterDescriptions = new ArrayList<>(types.size());

        for (Integer i : typesSorted) {
            // Each option is pre-checked when its type id is already selected.
            FilterDescription filterDescription = new FilterDescription(typeNames[i], i, selectedTypes.contains(i));
            filterDescriptions.add(filterDescription);
        }

        return filterDescriptions;
    }

    private Set<Integer> trainCarTypes(Train train) {
        Set<Integer> types;
        // Null seats give the shared immutable empty set, so callers must not add to it.
        if (train.seats == null)
            types = Collections.emptySet();
        else {
            types = new HashSet<>();
            for (TrainSeat seat : train.seats) {
                types.add(seat.type);
            }
        }
        return types;
    }

    @Override
    public void restoreFromInstanceState(Bundle bundle) {
        if (bundle == null) return;
        // The key is built from the class name, the same way saveToInstanceState builds it; a
        // missing key leaves the current selection as it is.
        HashSet<Integer> saved = (HashSet<Integer>) bundle.getSerializable(getClass().getName().concat("_selectedTypes"));
        if (saved != null) {
            selectedTypes = saved;
        }
    }

    @Override
    public void saveToInstanceState(Bundle bundle) {
        bundle.putSerializable(getClass().getName().concat("_selectedTypes"), selectedTypes);
    }

    @Override
    public void updateState(Object filterObject, boolean isSelected) {
        if (!(filterObject instanceof Integer)) return;
        Integer typeId = (Integer) filterObject;
        if (isSelected) {
            selectedTypes.add(typeId);
        } else {
            selectedTypes.remove(typeId);
        }
    }

    @Override
    public boolean isAccepted(Transfer object) {
        // A transfer passes when nothing is selected or when either leg has no seat data, so legs
        // without seats are never hidden by this filter.
        if (selectedTypes.isEmpty() || isEmptyTrain(object.train1) || isEmptyTrain(object.train2)) {
            return true;
        }
        // A transfer needs one selected type present on both legs. With {2,3} selected, legs {2}
        // and {3,5} fail, while legs {3} and {3,4} pass.
        for (int type : selectedTypes) {
            if (isTrainHasCarType(type, object.train1) && isTrainHasCarType(type, object.train2)) {
                return true;
            }
        }
        return false;
    }

    private boolean isEmptyTrain(Train train) {
        return train.seats == null || train.seats.isEmpty();
    }

    private boolean isTrainHasCarType(int carType, Train train) {
        return trainCarTypes(train).contains(carType);
    }
}
