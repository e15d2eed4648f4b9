/*
 * Requires at least one contact: adds a general error, not tied to a field, when both phone and
 * email are empty by Utils.isEmpty.
 */
package ru.syrolia.persons.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Utils;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;

public class ContactsInputedValidator implements Validator<Person> {

	@Override
	public void validate(Person model, ErrorsBundle errorsBundle) {
		if(Utils.isEmpty(model.phone) && Utils.isEmpty(model.email)) {
			errorsBundle.add(R.string.person_edit_error_please_enter_contacts);
		}
	}
}
