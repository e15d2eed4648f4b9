/*
 * Caps children and babies together rather than each kind alone. With maxCount 2, one child plus
 * two babies sums to 3 and adds the error, while two of either kind passes.
 */
package ru.syrolia.order.persons.count.strategy.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;

public class MaxBabyOrChildrenValidator implements Validator<PersonCount> {
    private final int maxCount;

    public MaxBabyOrChildrenValidator(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void validate(PersonCount personCount, ErrorsBundle errors) {
        if (personCount.children() + personCount.baby() > maxCount) {
            errors.add(R.string.person_counter_error_baby_or_children_cant_be_more_than, maxCount);
        }
    }
}
