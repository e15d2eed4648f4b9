/*
 * Checks citizenship against the document type and adds errors to the country field. A missing
 * country adds one error and stops; a missing docType skips all further checks. Otherwise three
 * independent checks run. Types in rusDocTypes require COUNTRY_RU, and types in notRusDocTypes
 * forbid it. Type 4 with COUNTRY_RU is rejected once the holder is past the 14 years 2 months
 * cutoff at the departure date, reusing BirthdateValidator.
 */
package ru.syrolia.persons.validators;

import java.time.LocalDate;
import java.util.Set;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Utils;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.ui.ParamsResolver;

public class CountryValidator implements Validator<Person> {

    public static final int COUNTRY_RU = 114;
    public static final int COUNTRY_BELARUS = 19;
    private static final int COUNTRY_ERROR_FIELD = R.id.countryLayout;
    public static final Set<Integer> rusDocTypes = Utils.asSet(1, 2, 3, 5, 6, 7);
    public static final Set<Integer> notRusDocTypes = Utils.asSet();

    private final LocalDate departureDate;

    public CountryValidator(LocalDate departureDate) {
        this.departureDate = departureDate;
    }

    @Override
    public void validate(Person model, ErrorsBundle errorsBundle) {
        if(Utils.isEmpty(model.country)) {
            errorsBundle.addForField(COUNTRY_ERROR_FIELD, R.string.person_edit_error_need_enter_citizenship);
            return;
        } else if(null == model.docType) {
            return;
        }
        if(rusDocTypes.contains(model.docType) && notRus(model)) {
            // The error message takes the document's entry from ParamsResolver.ALL_DOCUMENTS as
            // its argument.
            errorsBundle.addForField(COUNTRY_ERROR_FIELD, R.string.person_edit_error_citizenship_for_doctype_must_be_russia, ParamsResolver.ALL_DOCUMENTS.get(model.docType));
        }

        if(notRusDocTypes.contains(model.docType) && isRus(model)) {
            errorsBundle.addForField(COUNTRY_ERROR_FIELD, R.string.person_edit_error_citizenship_for_doc_type_can_be_any_but_not_russia, ParamsResolver.ALL_DOCUMENTS.get(model.docType));
        }

        if(model.docType == 4 && isRus(model)) {
            LocalDate birthdayDate = model.getBirthdayDate();
            // A null birthdate skips this check. Example: born 2000-01-01 with departure in 2024
            // is long past the cutoff, so type 4 with COUNTRY_RU is rejected.
            if(null != birthdayDate && !BirthdateValidator.isValidBirthdateForChildrenSertificate(birthdayDate, departureDate)) {
                errorsBundle.addForField(COUNTRY_ERROR_FIELD, R.string.person_edit_error_citizenship_for_doc_type_for_pass_less_14_2_must_be_any_bit_not_russia, ParamsResolver.ALL_DOCUMENTS.get(model.docType));
            }
        }
    }

    /**
     * isRus and notRus both return false for an empty country, so an empty value is neither.
     */
    private boolean isRus(Person model) {
        return Utils.notEmpty(model.country) && model.country.equals(COUNTRY_RU);
    }

    private boolean notRus(Person model) {
        return Utils.notEmpty(model.country) && !model.country.equals(COUNTRY_RU);
    }
}
