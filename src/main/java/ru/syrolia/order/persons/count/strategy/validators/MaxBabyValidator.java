/*
 * Strict upper bound on babies, set per instance. With maxCount 2, a third baby adds the error
 * carrying the limit, and counts of 0 to 2 babies pass.
 */
package ru.syrolia.order.persons.count.strategy.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;

public class MaxBabyValidator implements Validator<PersonCount> {

    private final int maxCount;

    public MaxBabyValidator(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void validate(PersonCount personCount, ErrorsBundle errors) {
        if (personCount.baby() > maxCount) {
            errors.add(R.string.person_counter_error_baby_cant_be_more_than, maxCount);
        }
    }
}
