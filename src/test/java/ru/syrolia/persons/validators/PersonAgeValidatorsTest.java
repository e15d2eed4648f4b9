/*
 * Checks three person validators under Robolectric: BirthdateValidator and TariffValidator, both
 * built with a fixed departure day, and CabinGenderValidator, built from a RoutePolicy and a cabin
 * number. Each test builds a bare Person through person(), then either asks isValid or compares
 * the error set reported for one layout id against a single expected message resolved through the
 * application Context. Ages tied to the document or tariff are counted back from DEPARTURE. The
 * future-date check and the passport limit are counted from the real current day, so those cases
 * are built from LocalDate.now().
 */
package ru.syrolia.persons.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravolix.validation.Validator;
import ru.syrolia.R;
import ru.syrolia.persons.models.Person;
import ru.syrolia.timetable.api.cars.RoutePolicy;

@RunWith(RobolectricTestRunner.class)
public class PersonAgeValidatorsTest {

    /**
     * Departure day handed to the validators; every age at departure in these tests is counted
     * back from it.
     */
    private static final LocalDate DEPARTURE = LocalDate.of(2030, 6, 1);

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills only document type, tariff and birthdate. A null birthdate stays null, and any other
     * is formatted with Person.DATE_FORMATTER, so the validators receive it as text.
     */
    private static Person person(Integer docType, Integer tariff, LocalDate birthdate) {
        Person person = new Person();
        person.docType = docType;
        person.tariff = tariff;
        person.birthdate = birthdate == null ? null : birthdate.format(Person.DATE_FORMATTER);
        return person;
    }

    /**
     * Runs the validator once and resolves the messages filed under one layout id into strings, so
     * tests compare texts rather than resource ids.
     */
    private Set<String> errors(Validator<Person> validator, Person person, int field) {
        return validator.validate(person).getErrors(context, field);
    }

    /**
     * Expected error set of exactly one message, formatted with args where the string takes
     * placeholders, such as the tariff age limits.
     */
    private Set<String> only(int resId, Object... args) {
        return Collections.singleton(context.getString(resId, args));
    }

    @Test
    public void birthdateMustBeARealPastDateSince1900FittingTheDocument() {
        BirthdateValidator validator = new BirthdateValidator(DEPARTURE);
        // Day 32 cannot be parsed. That must give the 'incorrect' message, not the 'need enter'
        // one that a missing date gives on the next line.
        Person unparsable = person(1, 1, null);
        unparsable.birthdate = "32.01.2000";
        assertEquals(only(R.string.person_edit_error_need_enter_birthdate), errors(validator, person(1, 1, null), R.id.birthdateLayout));
        assertEquals(only(R.string.person_edit_error_birth_date_incorrect), errors(validator, unparsable, R.id.birthdateLayout));
        // Tomorrow is measured from the real clock, not from DEPARTURE, and is rejected as a
        // future birthdate.
        assertEquals(only(R.string.person_edit_error_birthdate_cant_be_more_than_today),
                errors(validator, person(1, 1, LocalDate.now().plusDays(1)), R.id.birthdateLayout));
        // The last day before 1900 is the first day refused.
        assertEquals(only(R.string.person_edit_error_birthdate_cant_be_less_than_1900_year),
                errors(validator, person(1, 1, LocalDate.of(1899, 12, 31)), R.id.birthdateLayout));

        // A birth certificate serves until 14 years and 2 months at departure, a passport from 14 today.
        assertTrue(validator.isValid(person(6, 1, DEPARTURE.minusYears(14).minusMonths(2).plusDays(1))));
        // Exactly 14 years and 2 months before departure is already too old for document type 6.
        // One day later still passes, so the limit excludes its boundary day.
        assertEquals(only(R.string.person_edit_error_birth_sertificate_allowed_under_14_2),
                errors(validator, person(6, 1, DEPARTURE.minusYears(14).minusMonths(2)), R.id.birthdateLayout));
        // A type 1 holder turning 14 today passes, and one day younger fails.
        assertTrue(validator.isValid(person(1, 1, LocalDate.now().minusYears(14))));
        assertEquals(only(R.string.person_edit_error_passport_allowed_since_14_years),
                errors(validator, person(1, 1, LocalDate.now().minusYears(14).plusDays(1)), R.id.birthdateLayout));
    }

    @Test
    public void childAndBabyTariffsFollowTheAgesOfTheRoutePolicyAndChildDocuments() {
        // The two policies supply different age tables, so the same child can pass one validator
        // and fail the other.
        TariffValidator internal = new TariffValidator(RoutePolicy.INTERNAL.ages(), DEPARTURE);
        TariffValidator international = new TariffValidator(RoutePolicy.INTERNATIONAL.ages(), DEPARTURE);
        // Ten years and one day at departure: over the internal child limit of 10 that the
        // expected message carries, yet accepted under the international ages.
        Person tenYearsAndADay = person(6, Person.TARIFF_CHILDREN, DEPARTURE.minusYears(10).minusDays(1));

        assertEquals(only(R.string.person_edit_error_tarif_need_enter), errors(internal, person(6, null, null), R.id.tariffLayout));
        // Exactly 10 at departure still counts as a child on internal routes.
        assertTrue(internal.isValid(person(6, Person.TARIFF_CHILDREN, DEPARTURE.minusYears(10))));
        assertEquals(only(R.string.person_edit_error_tarif_child_age_restriction, 10), errors(internal, tenYearsAndADay, R.id.tariffLayout));
        assertTrue(international.isValid(tenYearsAndADay));
        // A six-year-old on the baby tariff breaks the limit of 5 shown in the message.
        assertEquals(only(R.string.person_edit_error_tarif_baby_age_restriction, 5),
                errors(internal, person(6, Person.TARIFF_BABY, DEPARTURE.minusYears(6)), R.id.tariffLayout));
        // Document type 1 cannot carry the child tariff. No birthdate is set, and this document
        // rule is the only message reported.
        assertEquals(only(R.string.person_edit_error_tarif_child_allowed_doc_types),
                errors(internal, person(1, Person.TARIFF_CHILDREN, null), R.id.tariffLayout));
        // The full tariff raises no age error here: a three-year-old passes.
        assertTrue(internal.isValid(person(1, Person.TARIFF_FULL, DEPARTURE.minusYears(3))));
    }

    @Test
    public void singleGenderCabinsAcceptOnlyThatGenderExceptChildrenOnInternalRoutes() {
        // One person reused across checks, with one field changed at a time: document type 6,
        // child tariff, woman.
        Person woman = person(6, Person.TARIFF_CHILDREN, null);
        woman.gender = Person.GENDER_WOMEN;
        // Cabin 2 takes only men, per the expected message. On internal routes a child is exempt,
        // and on international routes not.
        assertTrue(new CabinGenderValidator(RoutePolicy.INTERNAL, 2).isValid(woman));
        assertEquals(only(R.string.person_edit_error_allowd_only_man),
                errors(new CabinGenderValidator(RoutePolicy.INTERNATIONAL, 2), woman, R.id.genderLayout));
        // Once the tariff is full, the child exemption is gone even on an internal route.
        woman.tariff = Person.TARIFF_FULL;
        assertEquals(only(R.string.person_edit_error_allowd_only_man),
                errors(new CabinGenderValidator(RoutePolicy.INTERNAL, 2), woman, R.id.genderLayout));
        // Cabins 1 and 3 accept a woman. Cabin 1 then refuses a man, as its only-woman message
        // shows.
        assertTrue(new CabinGenderValidator(RoutePolicy.INTERNAL, 1).isValid(woman));
        assertTrue(new CabinGenderValidator(RoutePolicy.INTERNAL, 3).isValid(woman));
        woman.gender = Person.GENDER_MAN;
        assertEquals(only(R.string.person_edit_error_allowed_only_woman),
                errors(new CabinGenderValidator(RoutePolicy.INTERNAL, 1), woman, R.id.genderLayout));
    }
}
