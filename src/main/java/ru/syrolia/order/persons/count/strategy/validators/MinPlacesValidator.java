/*
 * Lower bound on placesCount, used by the Singlt post validators. With minPlaces 2, a count of 1
 * place adds the error carrying the limit, and 2 places pass.
 */
package ru.syrolia.order.persons.count.strategy.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;

public class MinPlacesValidator implements Validator<PersonCount> {
    private final int minPlaces;

    public MinPlacesValidator(int minPlaces) {
        this.minPlaces = minPlaces;
    }

    @Override
    public void validate(PersonCount personCount, ErrorsBundle errors) {
        if (personCount.placesCount() < minPlaces) {
            errors.add(R.string.person_counter_error_count_of_places_cant_be_less_than, minPlaces);
        }
    }
}
