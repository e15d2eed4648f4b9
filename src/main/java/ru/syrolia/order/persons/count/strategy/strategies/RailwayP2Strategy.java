/*
 * Person-count strategy that caps the count at four persons and starts from PersonCount(1). It
 * requires at least one person through AtLeastOnePerson as post validator and returns false from
 * hasBaby.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.Validator;

import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.MaxPersonsValidator;

public class RailwayP2Strategy implements Strategy {
    @Override
    public PersonCount defaultValue() {
        return new PersonCount(1);
    }

    @Override
    public Validator<PersonCount> getPostValidator() {
        return new AtLeastOnePerson();
    }

    @Override
    public Validator<PersonCount> getValidator() {
        // A composite with a single entry; further rules go into this same add call.
        return CompositValidator.<PersonCount>create()
                .add(
                        new MaxPersonsValidator(4)
                );
    }

    @Override
    public boolean hasBaby() {
        return false;
    }
}
