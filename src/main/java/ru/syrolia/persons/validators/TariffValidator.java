/*
 * Checks a Person's tariff against the birth date and document type. validate requires a tariff to
 * be set. For tariffs 2 and 3 it also requires a document type from childsDocTypes when one is
 * set, and an age below the limit from the AgeStrategyInterface, measured at the departure date
 * given at construction. isChildTariff and isCorrectBirthDateForTariff are static and take all
 * their inputs as arguments.
 */
package ru.syrolia.persons.validators;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Set;

import androidx.annotation.IdRes;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Utils;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.models.responces.AgeStrategyInterface;
import ru.syrolia.persons.models.Person;

public class TariffValidator implements Validator<Person> {

    @IdRes
    private static final int TARIFF_ERROR_FIELD = R.id.tariffLayout;

    private final AgeStrategyInterface ages;

    private final LocalDate departureDate;

    public static final Set<Integer> childsDocTypes = Utils.asSet(6, 3, 4, 11);

    private static final Set<Integer> childsTariff = Utils.asSet(2, 3);

    public TariffValidator(AgeStrategyInterface ages, LocalDate departureDate) {
        this.ages = ages;
        this.departureDate = departureDate;
    }

    public static boolean isChildTariff(Person person) {
        return childsTariff.contains(person.tariff);
    }

    /**
     * Returns true when there is no tariff, for tariff 1, or when no birth date is known. Whole
     * years are counted from the day after the birth date, so the birthday itself still counts as
     * the younger age. With a limit of 10 from ages.child(), departing on the tenth birthday gives
     * 9 years and passes, while the next day gives 10 and fails. Tariff 2 uses ages.child(); any
     * other tariff uses ages.baby().
     */
    public static boolean isCorrectBirthDateForTariff(Person person, AgeStrategyInterface ages, LocalDate date) {
        if (Utils.isEmpty(person.tariff)) {
            return true;
        }

        if (person.tariff == 1 || person.getBirthdayDate() == null) {
            return true;
        }

        long years = ChronoUnit.YEARS.between(person.getBirthdayDate().plusDays(1), date);
        int tariffAge = person.tariff == 2 ? ages.child() : ages.baby();
        return years < tariffAge;
    }

    @Override
    public void validate(Person object, ErrorsBundle errorsBundle) {
        // A missing tariff ends validation here, since every later check depends on it.
        if (Utils.isEmpty(object.tariff)) {
            errorsBundle.addForField(TARIFF_ERROR_FIELD, R.string.person_edit_error_tarif_need_enter);
            return;
        }

        if (isChildTariff(object)) {
            if (object.docType != null && !childsDocTypes.contains(object.docType)) {
                errorsBundle.addForField(TARIFF_ERROR_FIELD, R.string.person_edit_error_tarif_child_allowed_doc_types);
            }

            if (object.birthdate != null && !isCorrectBirthDateForTariff(object, ages, departureDate)) {
                if (object.tariff == 2) {
                    // The tariff's age limit is passed as an extra argument along with the message
                    // resource.
                    errorsBundle.addForField(TARIFF_ERROR_FIELD, R.string.person_edit_error_tarif_child_age_restriction, ages.child());
                } else if (object.tariff == 3) {
                    errorsBundle.addForField(TARIFF_ERROR_FIELD, R.string.person_edit_error_tarif_baby_age_restriction, ages.baby());
                }
            }
        }
    }
}
