/*
 * Requires a gender on a Person, adding an error on the gender layout when the field is null.
 */
package ru.syrolia.persons.validators;

import androidx.annotation.IdRes;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;

public class GenderValidator implements Validator<Person> {

    @IdRes
    private static final int GENDER_ERROR_FIELD = R.id.genderLayout;

    @Override
    public void validate(Person object, ErrorsBundle errorsBundle) {
        // Only null is rejected; any set value passes.
        if (object.gender == null) {
            errorsBundle.addForField(GENDER_ERROR_FIELD, R.string.person_edit_error_gender_need_select);
        }
    }
}
