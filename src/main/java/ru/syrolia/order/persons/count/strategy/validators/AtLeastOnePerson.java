/*
 * Rejects a PersonCount whose personsCount is below 1, which means zero or negative, by adding the
 * minimum-one-passenger message to the bundle.
 */
package ru.syrolia.order.persons.count.strategy.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;

public class AtLeastOnePerson implements Validator<PersonCount> {
    @Override
    public void validate(PersonCount personCount, ErrorsBundle errors) {
        if (personCount.personsCount() < 1) {
            errors.add(R.string.person_counter_error_must_be_minimum_one_passanger);
        }
    }
}
