/*
 * Upper bound on adults (full), with the limit fixed at construction. The check is strict, so with
 * maxCount 2 three adults add the error and two pass; the limit is passed along with the message.
 */
package ru.syrolia.order.persons.count.strategy.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;

public class MaxAdultValidator implements Validator<PersonCount> {
    private final int maxCount;

    public MaxAdultValidator(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void validate(PersonCount personCount, ErrorsBundle errors) {
        if (personCount.full() > maxCount) {
            errors.add(R.string.person_counter_error_adult_cant_be_more_than, maxCount);
        }
    }
}
