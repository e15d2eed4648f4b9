/*
 * Checks the format of a Person's phone number, which is optional.
 */
package ru.syrolia.persons.validators;

import java.util.regex.Pattern;

import androidx.annotation.IdRes;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Utils;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;

public class PhoneValidator implements Validator<Person> {

    @IdRes
    private static final int PHONE_ERROR_FIELD = R.id.phoneLayout;

    /**
     * Requires a leading "+", then either 7 or 1 with exactly ten more digits, or another listed
     * leading digit with 7 to 13 more, where a leading 8 may not be followed by 9.
     */
    public static final Pattern PHONE_PATTERN = Pattern.compile("^\\+(([71]\\d{10})|((([2,3,4,5,6,9])|(8(?!9)))\\d{7,13}))$");

    @Override
    public void validate(Person object, ErrorsBundle errorsBundle) {
        // An empty phone is accepted.
        if (Utils.isEmpty(object.phone)) {
            return;
        }

        if (Utils.notRegexp(object.phone, PHONE_PATTERN)) {
            errorsBundle.addForField(PHONE_ERROR_FIELD, R.string.person_edit_error_phone_invalid_format);
        }
    }
}
