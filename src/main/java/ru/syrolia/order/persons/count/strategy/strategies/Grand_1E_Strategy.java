/*
 * Person-count strategy that limits adults to two, persons to four, places to two and children to
 * one. It also adds its public validate method by method reference, which restricts babies when
 * exactly one adult and one child are counted. The list has no minimum-adult validator. The
 * strategy returns false from hasChildrenTariff and true from isBuyOnlyFullCoupe.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.MaxAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxChildrensValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPersonsValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPlacesValidator;

public class Grand_1E_Strategy implements Strategy {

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
        return CompositValidator.<PersonCount>create()
                .add(
                        new MaxAdultValidator(2),
                        new MaxPersonsValidator(4),
                        new MaxPlacesValidator(2),
                        new MaxChildrensValidator(1),
                        this::validate
                );
    }

    /**
     * Adds an error only for the exact pair full 1 and children 1 together with more than one
     * baby. Example: full 1, children 1, baby 2 adds the error, while full 2, children 1, baby 2
     * passes this check. Being public, the method can also be called directly with any
     * ErrorsBundle.
     */
    public void validate(PersonCount personCount, ErrorsBundle errorsBundle) {
        if (personCount.full() == 1 && personCount.children() == 1 && personCount.baby() > 1) {
            errorsBundle.add(R.string.rp_st_error_only_one_baby_if_one_full_and_one_children);
        }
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
