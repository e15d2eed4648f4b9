/*
 * Strict cap on children alone, without counting babies. With maxCount 1, two children add the
 * error, while one child with any number of babies passes this check.
 */
package ru.syrolia.order.persons.count.strategy.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;

public class MaxChildrensValidator implements Validator<PersonCount> {
    private final int maxCount;

    public MaxChildrensValidator(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void validate(PersonCount personCount, ErrorsBundle errors) {
        if (personCount.children() > maxCount) {
            errors.add(R.string.person_counter_error_children_cant_be_more_than, maxCount);
        }
    }
}
