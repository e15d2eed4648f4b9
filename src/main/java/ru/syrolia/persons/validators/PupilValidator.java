/*
 * Checks the schoolkid flag on a Person. When the flag is set, the tariff must be 1 or absent,
 * and, if a birth date is known, the departure date given at construction must fall strictly
 * between the tenth and nineteenth birthdays. Both problems are reported on the same field.
 */
package ru.syrolia.persons.validators;

import java.time.LocalDate;

import androidx.annotation.IdRes;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;

public class PupilValidator implements Validator<Person> {

    @IdRes
    private static final int PUPIL_ERROR_FIELD = R.id.isSchoolkid;

    private final LocalDate departureDate;

    public PupilValidator(LocalDate departureDate) {
        this.departureDate = departureDate;
    }

    /**
     * Both bounds are strict: departing on the tenth birthday fails, and the last allowed day is
     * the day before the nineteenth birthday.
     */
    private static boolean isCorectBirthdate(LocalDate birthdate, LocalDate departureDate) {
        LocalDate tenYearAge = birthdate.plusYears(10);
        LocalDate nineteenYearAge = birthdate.plusYears(19);
        return departureDate.isAfter(tenYearAge) && departureDate.isBefore(nineteenYearAge);
    }

    @Override
    public void validate(Person object, ErrorsBundle errorsBundle) {
        if (!object.isSchoolkid) {
            return;
        }

        if (object.tariff != null && object.tariff != 1) {
            errorsBundle.addForField(PUPIL_ERROR_FIELD, R.string.person_edit_error_pupil_only_if_adult_tariff);
        }

        if (object.getBirthdayDate() != null && !isCorectBirthdate(object.getBirthdayDate(), departureDate)) {
            errorsBundle.addForField(PUPIL_ERROR_FIELD, R.string.person_edit_error_pupil_only_from_10_to_18);
        }
    }
}
