/*
 * Robolectric test of the transfer-order validator. It builds orders with one leg per gender
 * value, where a null gives a leg with no gender. It then checks which combinations pass and which
 * error is reported for the gender field.
 */
package ru.syrolia.timetable.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravolix.validation.ErrorsBundle;
import ru.syrolia.R;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.preview.TrainOrderData;

@RunWith(RobolectricTestRunner.class)
public class TransferOrderDataValidatorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static TrainOrderData order(Integer... genders) {
        TrainOrderData data = new TrainOrderData();
        data.bundles = new ArrayList<>();
        for (Integer gender : genders) {
            TrainOrderData.OrderBundle bundle = new TrainOrderData.OrderBundle();
            bundle.params = new TrainOrderParams();
            bundle.params.gender = gender;
            data.bundles.add(bundle);
        }
        return data;
    }

    @Test
    public void legsMayNotMixWomenOnlyAndMenOnlyCoupes() {
        TransferOrderDataValidator validator = new TransferOrderDataValidator();
        // Two women-only legs with a null-gender leg pass, and men-only with mixed passes. Only
        // women-only and men-only together fail.
        assertTrue(validator.isValid(order(TrainOrderParams.GENDER_WOMAN, TrainOrderParams.GENDER_WOMAN, null)));
        assertTrue(validator.isValid(order(TrainOrderParams.GENDER_MEN, TrainOrderParams.GENDER_MIXED)));

        // Even with two men-only legs beside the women-only one and a leg of gender 0, the
        // validator reports a single error, attached to R.id.gender, and no others.
        ErrorsBundle errors = validator.validate(order(TrainOrderParams.GENDER_WOMAN, 0, TrainOrderParams.GENDER_MEN, TrainOrderParams.GENDER_MEN));
        assertEquals(Collections.singleton(context.getString(R.string.transfer_error_onetime_man_and_woman_coupe)),
                errors.getErrors(context, R.id.gender));
        assertEquals(1, errors.getErrors(context).size());
    }
}
