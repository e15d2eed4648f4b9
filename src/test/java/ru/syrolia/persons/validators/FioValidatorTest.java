/*
 * Checks FioValidator's rules for first, last and middle names under a route policy. The rules
 * cover the alphabet allowed by document type, country and route, one shared alphabet, required
 * names, and where hyphens may stand. Errors are read per field layout id, so each assertion also
 * fixes which field shows the message.
 */
package ru.syrolia.persons.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravolix.validation.ErrorsBundle;
import ru.syrolia.R;
import ru.syrolia.persons.models.Person;
import ru.syrolia.timetable.api.cars.RoutePolicy;

@RunWith(RobolectricTestRunner.class)
public class FioValidatorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Person person(Integer docType, Integer country, String first, String last, String mid) {
        Person person = new Person();
        person.docType = docType;
        person.country = country;
        person.firstName = first;
        person.lastName = last;
        person.midName = mid;
        return person;
    }

    /**
     * A new validator is built for each call with the given route policy.
     */
    private ErrorsBundle validate(RoutePolicy policy, Person person) {
        return new FioValidator(policy).validate(person);
    }

    private Set<String> only(int resId) {
        return Collections.singleton(context.getString(resId));
    }

    @Test
    public void theAlphabetFollowsTheDocumentAndTheRoute() {
        // Document 1 with country 114 on an internal route accepts a Cyrillic name with an inner
        // hyphen.
        assertTrue(validate(RoutePolicy.INTERNAL, person(1, 114, "АННА-МАРИЯ", "ПЕТРОВА", null)).isValid());
        // The same document on an international route still demands Cyrillic, so a Latin first
        // name fails.
        assertEquals(only(R.string.person_edit_error_fio_allowed_rus_defice),
                validate(RoutePolicy.INTERNATIONAL, person(1, 114, "Anna", "Petrova", null)).getErrors(context, R.id.firstNameLayout));
        // Document 3 on an international route demands Latin: the Cyrillic last name fails and its
        // error stays on the last-name field.
        assertEquals(only(R.string.person_edit_error_fio_allowed_lat_defice),
                validate(RoutePolicy.INTERNATIONAL, person(3, 114, "ANNA", "ПЕТРОВА", null)).getErrors(context, R.id.lastNameLayout));
        // Document 3 on an internal route accepts Cyrillic.
        assertTrue(validate(RoutePolicy.INTERNAL, person(3, 114, "АННА", "ПЕТРОВА", null)).isValid());
        // A foreign document allows Cyrillic only on internal routes and only for Belarus.
        assertTrue(validate(RoutePolicy.INTERNAL, person(4, 19, "АННА", "ПЕТРОВА", null)).isValid());
        // With country 114 the foreign document gets no Cyrillic exception, so the Cyrillic last
        // name fails.
        assertEquals(only(R.string.person_edit_error_fio_allowed_lat_defice),
                validate(RoutePolicy.INTERNAL, person(4, 114, "ANNA", "ПЕТРОВА", null)).getErrors(context, R.id.lastNameLayout));
        // With no document and no country, either alphabet is allowed, but the digit is refused.
        assertEquals(only(R.string.person_edit_error_fio_allowed_rus_lat_defice),
                validate(RoutePolicy.INTERNAL, person(null, null, "Anna1", "Petrova", null)).getErrors(context, R.id.firstNameLayout));
    }

    @Test
    public void namesMustShareOneAlphabetAndBeGiven() {
        // Latin and Cyrillic mixed in one name set fails on the first-name field.
        assertEquals(only(R.string.person_edit_error_fio_need_same_language),
                validate(RoutePolicy.INTERNAL, person(3, 114, "Anna", "ПЕТРОВА", null)).getErrors(context, R.id.firstNameLayout));
        // An empty string and null both count as missing. The empty middle name adds no error, so
        // there are 2 errors in total.
        ErrorsBundle empty = validate(RoutePolicy.INTERNAL, person(1, 114, "", null, ""));
        assertEquals(only(R.string.person_edit_error_fio_need_enter_firstname), empty.getErrors(context, R.id.firstNameLayout));
        assertEquals(only(R.string.person_edit_error_fio_need_enter_lastname), empty.getErrors(context, R.id.lastNameLayout));
        assertEquals(2, empty.getErrors(context).size());
    }

    @Test
    public void hyphensMayNotStartOrEndANameExceptADashMiddleNameOnInternalRoutes() {
        // A leading hyphen in the first name and a trailing one in the last name each fail on
        // their own field. A lone dash middle name passes on an internal route.
        ErrorsBundle errors = validate(RoutePolicy.INTERNAL, person(1, 114, "-АННА", "ПЕТРОВА-", "-"));
        assertEquals(only(R.string.person_edit_error_fio_firstname_has_wrong_defices), errors.getErrors(context, R.id.firstNameLayout));
        assertEquals(only(R.string.person_edit_error_fio_lastname_has_wrong_defices), errors.getErrors(context, R.id.lastNameLayout));
        assertTrue(errors.getErrors(context, R.id.midNameLayout).isEmpty());

        // On an international route the lone dash middle name fails.
        assertEquals(only(R.string.person_edit_error_fio_middlename_has_wrong_defices),
                validate(RoutePolicy.INTERNATIONAL, person(3, 114, "ANNA", "PETROVA", "-")).getErrors(context, R.id.midNameLayout));
    }
}
