/*
 * Requires a document type: adds an error to the docType field when docType is null.
 */
package ru.syrolia.persons.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;

public class DocumentTypeValidator implements Validator<Person> {

    private static final int DOCTYPE_ERROR_FIELD = R.id.docTypeLayout;

    @Override
    public void validate(Person model, ErrorsBundle errorsBundle) {
        if(model.docType == null) {
            errorsBundle.addForField(DOCTYPE_ERROR_FIELD, R.string.person_edit_error_select_doc_type);
        }
    }
}
