/*
 * Same shape as the 12_13 strategy, but it swaps the place cap for a cap of four persons and adds
 * car-specific rules from validate, wired in as a method reference. The post validator again asks
 * for at least two places and at least one person.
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
import ru.syrolia.order.persons.count.strategy.validators.MaxBabyValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxChildrensValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPersonsValidator;
import ru.syrolia.order.persons.count.strategy.validators.MinAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MinPlacesValidator;

public class Singlt_12_17_1A_Strategy implements Strategy {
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
        // this::validate matches Validator's single method, so the custom rules run inside the
        // same composite as the stock validators and report into the same bundle.
        return CompositValidator
                .<PersonCount>create()
                .add(
                        new MinAdultValidator(1),
                        new MaxAdultValidator(2),
                        new MaxChildrensValidator(1),
                        new MaxPersonsValidator(4),
                        new MaxBabyValidator(2),
                        new BabyNoMoreAdultValidator(),
                        this::validate
                );
    }

    public void validate(PersonCount personCount, ErrorsBundle errors) {
        // Places above 3 are rejected here even though MaxPersonsValidator allows up to 4 persons;
        // for example, a placesCount of 4 adds the configuration error.
        if (personCount.placesCount() > 3) {
            errors.add(R.string.rp_st_error_this_places_configuration_not_allowed_for_this_car);
        }
        // Rejects exactly 2 adults, 1 child and 1 baby even when every other limit passes, while
        // nearby mixes such as 2 adults and 1 child are left to the remaining checks.
        if (personCount.full() == 2 && personCount.children() == 1 && personCount.baby() == 1) {
            errors.add(R.string.rp_st_error_this_places_configuration_not_allowed_for_this_car);
        }
    }
}
