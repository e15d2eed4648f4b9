/*
 * Checks that a Person's universalNum, when present, is exactly 13 digits; an empty value passes.
 */
package ru.syrolia.persons.validators;

import java.util.regex.Pattern;

import androidx.annotation.IdRes;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Utils;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;

public class UniverslCardValidator implements Validator<Person> {

    @IdRes
    private static final int UNIVERSALNUM_ERROR_FIELD = R.id.universalNumLayout;

    /**
     * Anchored at both ends, so values with 12 or 14 digits, spaces or dashes all fail.
     */
    private static final Pattern pattern = Pattern.compile("^\\d{13}$");

    @Override
    public void validate(Person object, ErrorsBundle errorsBundle) {
        if (Utils.notEmpty(object.universalNum)) {
            if (!Utils.isRegexp(object.universalNum, pattern)) {
                errorsBundle.addForField(UNIVERSALNUM_ERROR_FIELD, R.string.person_edit_error_universal_card_invalid_format);
            }
        }

    }
}
