/*
 * Checks the phone and email of an UpdatePersonContactsDialog.Contacts and records field-specific
 * errors in the bundle. A non-empty value must match its pattern from PhoneValidator or
 * EmailValidator. An empty value passes on its own, so either contact may be left out.
 */
package ru.syrolia.persons.validators.contacts;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Utils;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.ui.UpdatePersonContactsDialog;
import ru.syrolia.persons.validators.EmailValidator;
import ru.syrolia.persons.validators.PhoneValidator;

public class ContactsValidator implements Validator<UpdatePersonContactsDialog.Contacts> {

    @Override
    public void validate(UpdatePersonContactsDialog.Contacts contacts, ErrorsBundle errors) {
        if (Utils.notEmpty(contacts.phone) && Utils.notRegexp(contacts.phone, PhoneValidator.PHONE_PATTERN)) {
            errors.addForField(R.id.phoneLayout, R.string.person_edit_error_phone_invalid_format);
        }
        if (Utils.notEmpty(contacts.email) && Utils.notRegexp(contacts.email, EmailValidator.EMAIL_PATTERN)) {
            errors.addForField(R.id.emailLayout, R.string.person_edit_error_email_invalid_format);
        }
        // When both values are empty, neither format check fires, so this is the only error added.
        // It is shown on the phone field.
        if (Utils.isEmpty(contacts.phone) && Utils.isEmpty(contacts.email)) {
            errors.addForField(R.id.phoneLayout, R.string.person_edit_error_enter_phone_or_email);
        }
    }
}
