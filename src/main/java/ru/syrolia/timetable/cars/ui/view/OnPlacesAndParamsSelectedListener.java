/*
 * Callback receiving the train order parameters and the person count once places and parameters
 * are chosen.
 */
package ru.syrolia.timetable.cars.ui.view;

import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;

public interface OnPlacesAndParamsSelectedListener {
    void onPlacesAndParamsSelectedListener (TrainOrderParams substitutorOrderParams, PersonCount placesCount);
}
