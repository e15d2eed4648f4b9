/*
 * Person-count strategy that starts from PersonCount(1) and checks counts against four validators
 * in total. The main validator sets limits of four adults and four places and adds
 * BabyNoMoreAdultValidator, while AtLeastOnePerson is returned separately as the post validator.
 * isBuyOnlyFullCoupe returns true.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.Validator;

import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.BabyNoMoreAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPlacesValidator;

public class FourPlacesAtOnceStrategy implements Strategy {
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
        // Each call builds a new composite, so no validator instance is shared between two
        // returned validators.
        return CompositValidator.<PersonCount>create()
                .add(
                        new MaxAdultValidator(4),
                        new MaxPlacesValidator(4),
                        new BabyNoMoreAdultValidator()
                );
    }

    @Override
    public boolean isBuyOnlyFullCoupe() {
        return true;
    }
}
