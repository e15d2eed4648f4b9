/*
 * Receives the car picked in CarsListFragment once it has passed the invalid, arrival-time and
 * not-buyable checks. routePolicy arrives defaulted to INTERNAL when the response had none, and
 * docTypes is null when the response has no there part.
 */
package ru.syrolia.timetable.cars.ui.list;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.syrolia.models.Car;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.trains.Train;

public interface OnCarSelectedListener {
    void onCarSelectedListener(@NotNull
                               Train train,
                               @NotNull
                               Car car,
                               @NotNull
                               RoutePolicy routePolicy,
                               @Nullable
                               ArrayList<Integer> docTypes,
                               boolean needContacts);
}
