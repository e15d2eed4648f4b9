/*
 * Lower bound on adults (full), fixed at construction. The check is strict, so with minCount 1
 * zero adults add the error carrying the limit, and one adult passes.
 */
package ru.syrolia.order.persons.count.strategy.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;

public class MinAdultValidator implements Validator<PersonCount> {
    private final int minCount;

    public MinAdultValidator(int minCount) {
        this.minCount = minCount;
    }

    @Override
    public void validate(PersonCount personCount, ErrorsBundle errors) {
        if (personCount.full() < minCount) {
            errors.add(R.string.person_counter_error_adult_cant_be_less_than, minCount);
        }
    }
}
