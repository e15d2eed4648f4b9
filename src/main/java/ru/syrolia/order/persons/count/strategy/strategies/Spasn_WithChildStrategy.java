/*
 * Rules for a car that needs at least one child or baby: up to four persons, at most two adults,
 * no more babies than adults, plus a custom child check. The post validator only asks for at least
 * one person.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.BabyNoMoreAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPersonsValidator;

public class Spasn_WithChildStrategy implements Strategy {
    @Override
    public PersonCount defaultValue() {
        return new PersonCount(1, 1);
    }

    @Override
    public Validator<PersonCount> getPostValidator() {
        return new AtLeastOnePerson();
    }

    @Override
    public Validator<PersonCount> getValidator() {
        return CompositValidator
                .<PersonCount>create()
                .add(
                        new MaxPersonsValidator(4),
                        new BabyNoMoreAdultValidator(),
                        new MaxAdultValidator(2),
                        (PersonCount value, ErrorsBundle errors) -> {
                            // Children and babies are summed here, so 1 adult with 1 baby passes,
                            // while 2 adults with neither fail with the must-have-a-child error.
                            if (value.baby() + value.children() == 0) {
                                errors.add(R.string.rp_st_error_must_be_as_minimum_one_children);
                            }
                        }
                );
    }
}
