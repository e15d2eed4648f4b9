/*
 * Flags a count where babies outnumber adults. Equal numbers pass, so 2 adults with 2 babies is
 * valid, while 1 adult with 2 babies adds the error.
 */
package ru.syrolia.order.persons.count.strategy.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;

public class BabyNoMoreAdultValidator implements Validator<PersonCount> {
    @Override
    public void validate(PersonCount personCount, ErrorsBundle errors) {
        if (personCount.full() < personCount.baby()) {
            errors.add(R.string.person_counter_error_baby_can_not_be_more_that_adult);
        }
    }
}
