/*
 * Person-count strategy that checks only totals: at least one and at most two adults, and no more
 * than three persons. It has no rule specific to babies or children. It defaults to PersonCount(1)
 * and uses AtLeastOnePerson as post validator. It returns false from hasChildrenTariff and true
 * from isBuyOnlyFullCoupe.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.Validator;

import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.MaxAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPersonsValidator;
import ru.syrolia.order.persons.count.strategy.validators.MinAdultValidator;

public class GrandSoftStrategy implements Strategy {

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
        // A new composite is built on each call, and the three limits are checked independently of
        // one another.
        return CompositValidator.<PersonCount>create()
                .add(
                        new MinAdultValidator(1),
                        new MaxAdultValidator(2),
                        new MaxPersonsValidator(3)
                );
    }

    @Override
    public boolean hasChildrenTariff() {
        return false;
    }

    @Override
    public boolean isBuyOnlyFullCoupe() {
        return true;
    }
}
