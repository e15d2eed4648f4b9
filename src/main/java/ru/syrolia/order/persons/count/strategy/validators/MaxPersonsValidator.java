/*
 * Caps the total personsCount, the same figure AtLeastOnePerson reads. With maxCount 4, five
 * persons add the error carrying the limit, and four pass.
 */
package ru.syrolia.order.persons.count.strategy.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;

public class MaxPersonsValidator implements Validator<PersonCount> {
    private final int maxCount;

    public MaxPersonsValidator(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void validate(PersonCount personCount, ErrorsBundle errors) {
        if (personCount.personsCount() > maxCount) {
            errors.add(R.string.person_counter_error_passangers_cant_be_more_than, maxCount);
        }
    }
}
