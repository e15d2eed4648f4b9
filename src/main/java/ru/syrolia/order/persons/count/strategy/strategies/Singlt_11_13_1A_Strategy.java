/*
 * Person-count strategy that fixes the adult count at one through a minimum and a maximum of one.
 * It allows at most one baby, one child and two persons in total. It defaults to PersonCount(1)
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
import ru.syrolia.order.persons.count.strategy.validators.MaxBabyValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxChildrensValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPersonsValidator;
import ru.syrolia.order.persons.count.strategy.validators.MinAdultValidator;

public class Singlt_11_13_1A_Strategy implements Strategy {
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
        // MinAdultValidator(1) and MaxAdultValidator(1) together pin the adult count at exactly
        // one, so a count of zero or two adults fails here. The baby, child and person limits are
        // then checked independently of the adult rule.
        return CompositValidator.<PersonCount>create()
                .add(
                        new MinAdultValidator(1),
                        new MaxAdultValidator(1),
                        new MaxBabyValidator(1),
                        new MaxChildrensValidator(1),
                        new MaxPersonsValidator(2)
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
