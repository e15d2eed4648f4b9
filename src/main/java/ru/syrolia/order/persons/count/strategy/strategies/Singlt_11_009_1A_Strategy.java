/*
 * Person-count strategy whose validator caps adults at one, places at one and babies at two, with
 * no minimum-adult rule. It returns false from hasChildren and hasChildrenTariff and true from
 * isBuyOnlyFullCoupe. It defaults to PersonCount(1) and uses AtLeastOnePerson as post validator.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.Validator;

import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.MaxAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxBabyValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPlacesValidator;

public class Singlt_11_009_1A_Strategy implements Strategy {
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
        // No children validator is listed, and hasChildren returning false is the only
        // children-related setting in this strategy.
        return CompositValidator.<PersonCount>create()
                .add(
                        new MaxAdultValidator(1),
                        new MaxPlacesValidator(1),
                        new MaxBabyValidator(2)
                );
    }

    @Override
    public boolean hasChildren() {
        return false;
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
