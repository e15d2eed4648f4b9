/*
 * Person-count strategy whose main validator sets a two-adult minimum, a two-place maximum and a
 * one-baby cap. Its default of PersonCount(2) differs from the one-argument default of 1 used by
 * the other strategies here. The post validator holds MinPlacesValidator(2) and AtLeastOnePerson.
 * hasChildren and hasChildrenTariff return false, and isBuyOnlyFullCoupe returns true.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.Validator;

import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.MaxBabyValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPlacesValidator;
import ru.syrolia.order.persons.count.strategy.validators.MinAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MinPlacesValidator;

public class Singlt_12_009_1A_Strategy implements Strategy {
    @Override
    public PersonCount defaultValue() {
        return new PersonCount(2);
    }

    @Override
    public Validator<PersonCount> getPostValidator() {
        // The minimum of two places lives only in this post validator, while the main validator
        // caps places at two. Together they ask for exactly two places.
        return CompositValidator.<PersonCount>create()
                .add(
                        new MinPlacesValidator(2)
                )
                .add(
                        new AtLeastOnePerson()
                );
    }

    @Override
    public Validator<PersonCount> getValidator() {
        return CompositValidator.<PersonCount>create()
                .add(
                        new MinAdultValidator(2),
                        new MaxPlacesValidator(2),
                        new MaxBabyValidator(1)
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
