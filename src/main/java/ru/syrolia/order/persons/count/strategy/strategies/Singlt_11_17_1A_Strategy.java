/*
 * Person-count strategy for exactly one adult, with babies and children each capped at two. It
 * also adds its public validate method by method reference, which caps babies and children
 * together at two. It defaults to PersonCount(1) and uses AtLeastOnePerson as post validator. It
 * returns false from hasChildrenTariff and true from isBuyOnlyFullCoupe.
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
import ru.syrolia.order.persons.count.strategy.validators.MaxBabyValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxChildrensValidator;
import ru.syrolia.order.persons.count.strategy.validators.MinAdultValidator;

public class Singlt_11_17_1A_Strategy implements Strategy {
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
                        new MinAdultValidator(1),
                        new MaxAdultValidator(1),
                        new MaxBabyValidator(2),
                        new MaxChildrensValidator(2),
                        this::validate
                );
    }

    public void validate(PersonCount personCount, ErrorsBundle errorsBundle) {
        // The sum is needed because the separate limits alone allow baby 2 with children 2.
        // Example: baby 2 plus children 1 gives 3, which passes both separate limits of two but
        // exceeds 2 here, while baby 1 plus children 1 gives 2 and passes.
        int totalChildren = personCount.baby() + personCount.children();
        if (totalChildren > 2) {
            errorsBundle.add(R.string.rp_st_error_allowed_maximum_two_childrens);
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
