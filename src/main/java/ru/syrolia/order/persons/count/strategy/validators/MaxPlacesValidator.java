/*
 * Caps placesCount rather than persons. With maxPlaces 2, a count needing 3 places adds the error
 * carrying the limit, and a count needing 2 places passes.
 */
package ru.syrolia.order.persons.count.strategy.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;

public class MaxPlacesValidator implements Validator<PersonCount> {
    private final int maxPlaces;

    public MaxPlacesValidator(int maxPlaces) {
        this.maxPlaces = maxPlaces;
    }

    @Override
    public void validate(PersonCount personCount, ErrorsBundle errors) {
        if (personCount.placesCount() > maxPlaces) {
            errors.add(R.string.person_counter_error_count_of_places_cant_be_more_than, maxPlaces);
        }
    }
}
