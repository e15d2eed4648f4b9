/*
 * Allows exactly one combination: one adult, no children and one baby.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;

public class Spasn_MotherAndBabyStrategy implements Strategy {
    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public PersonCount defaultValue() {
        return new PersonCount(1, 0, 1);
    }

    @Override
    public Validator<PersonCount> getValidator() {
        // Any other mix, for example 2 adults with 1 baby or 1 adult with no baby, adds the single
        // mother-and-children error; no post validator is overridden here.
        return (PersonCount value, ErrorsBundle errors) -> {
            if (value.full() != 1
                    || value.children() != 0
                    || value.baby() != 1) {
                errors.add(R.string.rp_st_error_mother_and_children_car);
            }
        };
    }
}
