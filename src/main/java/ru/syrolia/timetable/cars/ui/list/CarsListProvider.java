/*
 * Supplies the single request whose ApiResponse data CarsListFragment shows as its car list.
 */
package ru.syrolia.timetable.cars.ui.list;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import ru.syrolia.api.ApiResponse;
import ru.syrolia.timetable.api.cars.CarsSearchResponse;

public interface CarsListProvider {
    @NonNull
    Single<ApiResponse<CarsSearchResponse>> getCarsObservable();
}
