/*
 * Person-count strategy whose main validator combines fixed limits with a private rule passed by
 * method reference. The limits are four persons, at least one adult, two places, one child and two
 * babies. The private rule ties a count of two babies to one exact mix of adults and children. The
 * strategy defaults to PersonCount(1), uses AtLeastOnePerson as post validator and returns true
 * from isBuyOnlyFullCoupe.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.MaxBabyValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxChildrensValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPersonsValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPlacesValidator;
import ru.syrolia.order.persons.count.strategy.validators.MinAdultValidator;

public class Fpk_1E_Strategy implements Strategy {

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
                new MaxPersonsValidator(4),
                new MinAdultValidator(1),
                new MaxPlacesValidator(2),
                new MaxChildrensValidator(1),
                new MaxBabyValidator(2),
                this::babyValidator
            );
    }

    // Two babies are allowed only together with exactly one adult and one child
    private void babyValidator(PersonCount personCount, ErrorsBundle errorsBundle) {
        // Only baby == 2 triggers this rule, and higher baby counts are left to
        // MaxBabyValidator(2). Example: full 1, children 1, baby 2 passes, while full 2, children
        // 0, baby 2 adds the error, and baby 1 never does.
        if (personCount.baby() == 2 && (personCount.children() != 1 || personCount.full() != 1)) {
            errorsBundle.add(R.string.rp_st_error_2_children_without_adult);
        }
    }

    @Override
    public boolean isBuyOnlyFullCoupe() {
        return true;
    }
}
