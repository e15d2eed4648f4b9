/*
 * Checks a document number using a per-docType checker from a static map filled once at class
 * load. Most types use RegexpValidator with a pattern and a hint string; type 4 uses
 * ForeginDocumentValidator. With no docType, validation is skipped, and an empty number adds one
 * error. When the checker reports problems, a general wrong-number label goes to the number field,
 * followed by each message from the checker's bundle.
 */
package ru.syrolia.persons.validators;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Utils;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.validators.docnumber.DocNumberValidator;
import ru.syrolia.persons.validators.docnumber.ForeginDocumentValidator;
import ru.syrolia.persons.validators.docnumber.RegexpValidator;

public class DocumentNumberValidator implements Validator<Person> {

    private static final int DOCNUMBER_ERROR_FIELD = R.id.docNumberLayout;

    /**
     * Shared and only read after the static block. A docType missing from this map makes validate
     * throw.
     */
    private static final Map<Integer, DocNumberValidator> validators = new HashMap<>();

    static {
        // Example: "12 34 567890" matches as two digits, optional spaces, two digits, optional
        // spaces and six digits; "1234567890" also matches.
        validators.put(1, new RegexpValidator(Pattern.compile("^([0-9]{2})(\\s)*([0-9]{2})(\\s)*[0-9]{6}$"), R.string.person_edit_number_passport_hint));
        validators.put(2, new RegexpValidator(Pattern.compile("^[IVXMLivxml]{1,6}[-\\s]*[А-Яа-яёЁ]{2}[-\\s]*[0-9]{6}$"), R.string.person_edit_number_passport_ussr_hint));
        // Exactly nine digits with no spaces, e.g. "123456789".
        validators.put(3, new RegexpValidator(Pattern.compile("^[0-9]{9}$"), R.string.person_edit_number_foergin_passport_hint));
        validators.put(4, new ForeginDocumentValidator());
        validators.put(6, new RegexpValidator(Pattern.compile("^[MDCLXVImdclxvi]{1,4}[-\\s]*[А-Яа-яёЁ]{2}[-\\s]*[0-9]{6}$"), R.string.person_edit_number_born_certificate_hint));
        // Two letters, Latin or in the Cyrillic range А-я, followed by 6 or 7 digits, e.g.
        // "AB1234567".
        validators.put(7, new RegexpValidator(Pattern.compile("^[A-Za-zА-я]{2}[\\d]{6,7}$"), R.string.person_edit_number_army_ticket_hint));
        validators.put(5, new RegexpValidator(Pattern.compile("^[\\d]{7}$"), R.string.person_edit_number_passport_sea_hint));
        // Accepts any text containing at least one digit.
        validators.put(11, new RegexpValidator(Pattern.compile("^.*\\d.*$"), R.string.person_edit_number_vnz_hint));
    }

    @Override
    public void validate(Person model, ErrorsBundle errorsBundle) {
        if(Utils.isEmpty(model.docType)) {
            return;
        } else if(Utils.isEmpty(model.docNumber)) {
            errorsBundle.addForField(DOCNUMBER_ERROR_FIELD, R.string.person_edit_error_enter_doc_number);
        } else {
            DocNumberValidator docNumValidator = validators.get(model.docType);
            if(null == docNumValidator) {
                // An unmapped docType, e.g. 8, throws instead of adding an error, so only types
                // present in the map may reach here.
                throw new RuntimeException("Cant find validator for docType " + model.docType);
            } else {
                ErrorsBundle paramErrors = docNumValidator.validate(model.docNumber);

                if(paramErrors.hasErrors()) {
                    errorsBundle.addForField(DOCNUMBER_ERROR_FIELD, R.string.person_edit_error_eron_doc_number_label);
                    // Flattens every message set in paramErrors, whatever key it was stored under,
                    // and re-attaches each message to the number field.
                    paramErrors.getBundle().values().stream().flatMap(Set::stream).forEach(item -> {
                        errorsBundle.addForField(DOCNUMBER_ERROR_FIELD, item);
                    });
                }
            }
        }
    }
}
