/*
 * Checks a train order by gathering the gender value chosen in each order bundle. It records a
 * field error on the gender control when that set holds both 1 and 2.
 */
package ru.syrolia.timetable.transfers;

import java.util.Set;
import java.util.stream.Collectors;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.order.preview.TrainOrderData;

public class TransferOrderDataValidator implements Validator<TrainOrderData> {

    @Override
    public void validate(TrainOrderData object, ErrorsBundle errors) {
        // The set collapses duplicates, so ten bundles all set to 1 give {1}, which passes; a null
        // gender matches neither value.
        Set<Integer> genders = object.bundles.stream()
                .map(TransferOrderDataValidator::gender)
                .collect(Collectors.toSet());
        // one order must not combine male-only and female-only coupe choices
        if (genders.contains(1) && genders.contains(2)) {
            errors.addForField(R.id.gender, R.string.transfer_error_onetime_man_and_woman_coupe);
        }
    }

    private static Integer gender(TrainOrderData.OrderBundle orderBundle) {
        return orderBundle.params.gender;
    }
}
