/*
 * Person-count rules for one car type with no children tariff where only whole compartments are
 * sold, exposed as two composite validators over PersonCount. The main validator bounds adults,
 * children, babies and places and adds the check that babies do not outnumber adults. The post
 * validator, kept separate, requires at least two places and at least one person.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.Validator;

import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.BabyNoMoreAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxBabyValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxChildrensValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPlacesValidator;
import ru.syrolia.order.persons.count.strategy.validators.MinAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MinPlacesValidator;

public class Singlt_12_13_1A_Strategy implements Strategy {
    @Override
    public boolean hasChildrenTariff() {
        return false;
    }

    @Override
    public boolean isBuyOnlyFullCoupe() {
        return true;
    }

    @Override
    public PersonCount defaultValue() {
        return new PersonCount(2);
    }

    @Override
    public Validator<PersonCount> getPostValidator() {
        return CompositValidator
                .<PersonCount>create()
                .add(new MinPlacesValidator(2))
                .add(new AtLeastOnePerson());
    }

    @Override
    public Validator<PersonCount> getValidator() {
        // Worked example: 2 adults and 1 baby pass every bound here, while 3 adults break
        // MaxAdultValidator(2) and 0 adults break MinAdultValidator(1), each adding its own
        // message to the bundle.
        return CompositValidator
                .<PersonCount>create()
                .add(
                        new MinAdultValidator(1),
                        new MaxAdultValidator(2),
                        new MaxChildrensValidator(1),
                        new MaxPlacesValidator(2),
                        new MaxBabyValidator(2),
                        new BabyNoMoreAdultValidator()
                );
    }
}
