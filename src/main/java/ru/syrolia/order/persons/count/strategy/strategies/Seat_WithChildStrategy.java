/*
 * Person-count strategy that requires a baby and at least one passenger with a place. Alongside
 * these it sets a four-person cap, at most two adults and BabyNoMoreAdultValidator. Its default
 * uses the three-argument PersonCount constructor, unlike the one-argument defaults of the other
 * strategies here. AtLeastOnePerson serves as post validator.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.BabyNoMoreAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPersonsValidator;

public class Seat_WithChildStrategy implements Strategy {

    @Override
    public PersonCount defaultValue() {
        return new PersonCount(1, 0, 1);
    }

    @Override
    public Validator<PersonCount> getPostValidator() {
        return new AtLeastOnePerson();
    }

    @Override
    public Validator<PersonCount> getValidator() {
        return CompositValidator.<PersonCount>create()
                .add(
                        new MaxPersonsValidator(4),
                        new BabyNoMoreAdultValidator(),
                        new MaxAdultValidator(2),
                        this::validator
                );
    }

    private void validator(PersonCount personCount, ErrorsBundle errorsBundle) {
        // The two checks below are independent, so a count with no place-holder and no baby gets
        // both errors in one pass.
        if (personCount.placesCount() < 1) {
            errorsBundle.add(R.string.rp_st_error_must_be_one_passanger_with_place);
        }
        // Example: full 2, children 1, baby 0 fails here whatever the other validators report.
        if (personCount.baby() < 1) {
            errorsBundle.add(R.string.rp_st_error_must_be_one_baby);
        }
    }

}
