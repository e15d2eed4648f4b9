/*
 * Person-count strategy with two main checks: a four-person cap and BabyNoMoreAdultValidator. It
 * defaults to PersonCount(1) and uses AtLeastOnePerson as post validator. It overrides no flags,
 * so hasChildrenTariff, isBuyOnlyFullCoupe and the rest come from the Strategy interface.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.Validator;

import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.BabyNoMoreAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPersonsValidator;

public class InternalCommonStrategy implements Strategy {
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
        // No adult minimum or maximum is set here, so adult counts are bounded only by the person
        // cap.
        return CompositValidator.<PersonCount>create()
                .add(
                        new MaxPersonsValidator(4),
                        new BabyNoMoreAdultValidator()
                );
    }
}
