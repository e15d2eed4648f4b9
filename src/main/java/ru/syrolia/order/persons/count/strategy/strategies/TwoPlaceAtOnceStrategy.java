/*
 * Rules for cars sold only as whole compartments with no children tariff: persons are capped at
 * four and places at two, and babies may not outnumber adults. Members not overridden here are
 * inherited from InternalCommonStrategy.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.Validator;

import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.BabyNoMoreAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPersonsValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPlacesValidator;

public class TwoPlaceAtOnceStrategy extends InternalCommonStrategy {
    @Override
    public boolean hasChildrenTariff() {
        return false;
    }

    @Override
    public boolean isBuyOnlyFullCoupe() {
        return true;
    }

    @Override
    public Validator<PersonCount> getPostValidator() {
        // Post validation applies only the at-least-one-person check, with no minimum-places rule,
        // unlike the Singlt strategies.
        return new AtLeastOnePerson();
    }

    @Override
    public Validator<PersonCount> getValidator() {
        return CompositValidator
                .<PersonCount>create()
                .add(
                        new MaxPersonsValidator(4),
                        new BabyNoMoreAdultValidator(),
                        new MaxPlacesValidator(2)
                );
    }
}
