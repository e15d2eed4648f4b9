/*
 * Checks a Person's birthdate string and adds at most one error to the birthdate field, taking the
 * first failing rule in order. The rules are: missing, unparsable, in the future, before 1900,
 * then age limits by document type. Type 6 is compared with the departure date given to the
 * constructor, using a cutoff of 14 years and 2 months. Type 1 is compared with today and needs
 * the holder to have reached 14.
 */
package ru.syrolia.persons.validators;

import android.text.TextUtils;

import java.time.LocalDate;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;

public class BirthdateValidator implements Validator<Person> {

    private static final int BIRTHDATE_ERROR_FIELD = R.id.birthdateLayout;

    private final LocalDate departureDate;

    public BirthdateValidator(LocalDate departureDate) {
        this.departureDate = departureDate;
    }

    @Override
    public void validate(Person model, ErrorsBundle errorsBundle) {

        String birthdateStr = model.birthdate;

        // Both calls resolve to android.text.TextUtils. The trimmed check also rejects
        // whitespace-only input such as "   ".
        if(android.text.TextUtils.isEmpty(birthdateStr) || TextUtils.isEmpty(birthdateStr.trim())) {
            errorsBundle.addForField(BIRTHDATE_ERROR_FIELD, R.string.person_edit_error_need_enter_birthdate);
        }else if(!isParsable(birthdateStr)) {
            errorsBundle.addForField(BIRTHDATE_ERROR_FIELD, R.string.person_edit_error_birth_date_incorrect);
        } else if(isMorethanNow(model)) {
            errorsBundle.addForField(BIRTHDATE_ERROR_FIELD, R.string.person_edit_error_birthdate_cant_be_more_than_today);
        } else if(isLess1900(model)) {
            errorsBundle.addForField(BIRTHDATE_ERROR_FIELD, R.string.person_edit_error_birthdate_cant_be_less_than_1900_year);
        } else if(null != model.docType && model.docType == 6 && !isValidBirthdateForChildrenSertificate(model.getBirthdayDate(), departureDate)) {
            errorsBundle.addForField(BIRTHDATE_ERROR_FIELD, R.string.person_edit_error_birth_sertificate_allowed_under_14_2);
        } else if(null != model.docType && model.docType == 1 && isNotSituableForPassort(model)) {
            errorsBundle.addForField(BIRTHDATE_ERROR_FIELD, R.string.person_edit_error_passport_allowed_since_14_years);
        }
    }

    private boolean isLess1900(Person model) {
        LocalDate birthdate = model.getBirthdayDate();
        if(null == birthdate) {
            return false;
        }
        return birthdate.isBefore(LocalDate.of(1900, 1, 1));
    }

    private boolean isMorethanNow(Person model) {
        LocalDate birthdate = model.getBirthdayDate();
        if(null == birthdate) {
            return false;
        }
        return  LocalDate.now().isBefore(birthdate);
    }

    /**
     * Example: born 2012-05-10, today 2025-01-01; 14 years later is 2026-05-10, which is after
     * today, so the person is too young.
     */
    private boolean isNotSituableForPassort(Person model) {
        LocalDate birthdate = model.getBirthdayDate();
        if(null == birthdate) {
            return false;
        }
        return birthdate.plusYears(14).isAfter(LocalDate.now());
    }

    /**
     * Public and static so CountryValidator can reuse it. Returns true while the person is younger
     * than 14 years and 2 months on the departure date; the months are added before the years.
     */
    public static boolean isValidBirthdateForChildrenSertificate(LocalDate birthdate, LocalDate departureDate) {
        return birthdate
                .plusMonths(2)
                .plusYears(14)
                .isAfter(departureDate);
    }

    /**
     * Any failure while parsing with Person.DATE_FORMATTER, caught as Throwable, counts as
     * unparsable; the parsed value is discarded.
     */
    private boolean isParsable(String birthdateStr) {
        try {
            LocalDate.parse(birthdateStr, Person.DATE_FORMATTER);
            return true;
        }catch(Throwable exc) {
            return false;
        }
    }
}
