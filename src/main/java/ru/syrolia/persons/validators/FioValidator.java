/*
 * Validates a Person's first, last and middle names and records errors in an ErrorsBundle against
 * the matching layout field ids. validate runs the per-field checks through checkFio, whose
 * allowed alphabet comes from getAllowedLangs using the document type, the country and the route
 * policy held from construction. It then runs a check for names that mix alphabets and a check for
 * hyphens at either end of a name. No check stops the others, so one field can collect several
 * errors.
 */
package ru.syrolia.persons.validators;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Utils;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;

public class FioValidator implements Validator<Person> {

    @IdRes
    private static final int FIRSTNAME_ERROR_FIELD = R.id.firstNameLayout;

    @IdRes
    private static final int LASTNAME_ERROR_FIELD = R.id.lastNameLayout;

    @IdRes
    private static final int MIDNAME_ERROR_FIELD = R.id.midNameLayout;

    /**
     * Document types whose names must be Cyrillic only, on any route; type 4 gets its own branch
     * in getAllowedLangs.
     */
    private static final Set<Integer> JUST_RUSSIAN_LETTERS_DOCUMENT_TYPES = Utils.asSet(1, 2, 6);

    /**
     * Used with find(), so it flags a value that starts or ends with a hyphen; a lone "-" matches
     * both anchors.
     */
    private static final Pattern BAD_DEFICES = Pattern.compile("^-|-$");

    /**
     * Each pattern is case-insensitive, allows hyphens anywhere and ends in *, so it would match
     * an empty string; checkFio catches emptiness before matching. Ё is listed separately because
     * it lies outside the А-Я range, and the u flag makes case folding work for Cyrillic.
     */
    public enum AllowedLangs {
        LATIN(Pattern.compile("(?i)^[-A-Z]*$"), R.string.person_edit_error_fio_allowed_lat_defice),
        CYRILLIC(Pattern.compile("(?iu)^[-А-ЯЁ]*$"), R.string.person_edit_error_fio_allowed_rus_defice),
        BOTH(Pattern.compile("(?iu)^[-A-ZА-ЯЁ]*$"), R.string.person_edit_error_fio_allowed_rus_lat_defice);

        public final Pattern pattern;
        public final int errorResId;

        AllowedLangs(Pattern pattern, int errorResId) {
            this.pattern = pattern;
            this.errorResId = errorResId;
        }
    }

    private final RoutePolicyInterface routePolicy;

    public FioValidator(RoutePolicyInterface routePolicy) {
        this.routePolicy = routePolicy;
    }

    private void checkDefices(Person person, ErrorsBundle errorsBundle) {
        if (hasBadDefices(person.firstName)) {
            errorsBundle.addForField(FIRSTNAME_ERROR_FIELD, R.string.person_edit_error_fio_firstname_has_wrong_defices);
        }

        if (hasBadDefices(person.lastName)) {
            errorsBundle.addForField(LASTNAME_ERROR_FIELD, R.string.person_edit_error_fio_lastname_has_wrong_defices);
        }

        // Under the INTERNAL policy a middle name of exactly "-" is accepted; without this return
        // it would be flagged, since a lone hyphen both starts and ends with one.
        if (routePolicy.is(RoutePolicy.INTERNAL) && "-".equals(person.midName)) {
            return;
        }
        if (hasBadDefices(person.midName)) {
            errorsBundle.addForField(MIDNAME_ERROR_FIELD, R.string.person_edit_error_fio_middlename_has_wrong_defices);
        }
    }

    /**
     * An empty value gets the caller's empty-name error; otherwise the value must fully match the
     * alphabet chosen for this person, or that alphabet's own error is added.
     */
    private void checkFio(@IdRes int field,
                          @Nullable String fio,
                          @StringRes int emptyFioError,
                          Person person,
                          ErrorsBundle errorsBundle) {
        if (Utils.isEmpty(fio)) {
            errorsBundle.addForField(field, emptyFioError);
        } else {
            AllowedLangs allowedLangs = getAllowedLangs(person);
            if (!allowedLangs.pattern.matcher(fio).matches()) {
                errorsBundle.addForField(field, allowedLangs.errorResId);
            }
        }
    }

    /**
     * Collects every alphabet that a non-empty name fully matches, skipping a middle name of "-";
     * more than one means the names mix alphabets. Values matching neither add nothing and are
     * left to checkFio.
     */
    private void checkSameLanguage(Person person, ErrorsBundle errorsBundle) {
        Set<AllowedLangs> langs = new HashSet<>();

        if (Utils.notEmpty(person.firstName)) {
            if (AllowedLangs.LATIN.pattern.matcher(person.firstName).matches()) {
                langs.add(AllowedLangs.LATIN);
            }
            if (AllowedLangs.CYRILLIC.pattern.matcher(person.firstName).matches()) {
                langs.add(AllowedLangs.CYRILLIC);
            }
        }

        if (Utils.notEmpty(person.lastName)) {
            if (AllowedLangs.LATIN.pattern.matcher(person.lastName).matches()) {
                langs.add(AllowedLangs.LATIN);
            }
            if (AllowedLangs.CYRILLIC.pattern.matcher(person.lastName).matches()) {
                langs.add(AllowedLangs.CYRILLIC);
            }
        }

        if (Utils.notEmpty(person.midName) && !"-".equals(person.midName)) {
            if (AllowedLangs.LATIN.pattern.matcher(person.midName).matches()) {
                langs.add(AllowedLangs.LATIN);
            }
            if (AllowedLangs.CYRILLIC.pattern.matcher(person.midName).matches()) {
                langs.add(AllowedLangs.CYRILLIC);
            }
        }

        // The error always goes on the first-name field, whichever names clash. A value made only
        // of hyphens matches both patterns, so a last name of "--" on its own yields two entries
        // and triggers it.
        if (langs.size() > 1) {
            errorsBundle.addForField(FIRSTNAME_ERROR_FIELD, R.string.person_edit_error_fio_need_same_language);
        }
    }

    /**
     * Returns BOTH when no document type is set; otherwise the route counts as internal when no
     * policy was given or it is INTERNAL. Type 4 gets BOTH only on an internal route with country
     * 19, else LATIN. Types 1, 2 and 6 get CYRILLIC. Any other type gets BOTH on an internal route
     * and LATIN otherwise; type 5 on a non-internal route, for example, yields LATIN.
     */
    private AllowedLangs getAllowedLangs(Person person) {
        if (Utils.isEmpty(person.docType)) {
            return AllowedLangs.BOTH;
        }
        boolean internal = Utils.isEmpty(routePolicy) || routePolicy.is(RoutePolicy.INTERNAL);
        if (person.docType == 4) {
            if (internal) {
                return Utils.notEmpty(person.country) && person.country == 19 ? AllowedLangs.BOTH : AllowedLangs.LATIN;
            } else {
                return AllowedLangs.LATIN;
            }
        } else {
            if (internal) {
                return JUST_RUSSIAN_LETTERS_DOCUMENT_TYPES.contains(person.docType) ? AllowedLangs.CYRILLIC : AllowedLangs.BOTH;
            } else {
                return JUST_RUSSIAN_LETTERS_DOCUMENT_TYPES.contains(person.docType) ? AllowedLangs.CYRILLIC : AllowedLangs.LATIN;
            }
        }
    }

    /**
     * Empty values are never reported here, so a missing name gets at most the checkFio error.
     */
    private boolean hasBadDefices(String fio) {
        return Utils.notEmpty(fio) && BAD_DEFICES.matcher(fio).find();
    }

    private void validateFirstName(Person person, ErrorsBundle errorsBundle) {
        checkFio(FIRSTNAME_ERROR_FIELD,
                 person.firstName,
                 R.string.person_edit_error_fio_need_enter_firstname,
                 person,
                 errorsBundle);
    }

    private void validateLastName(Person person, ErrorsBundle errorsBundle) {
        checkFio(LASTNAME_ERROR_FIELD,
                 person.lastName,
                 R.string.person_edit_error_fio_need_enter_lastname,
                 person,
                 errorsBundle);
    }

    /**
     * An empty middle name skips every per-field check, while a non-empty one is held to the same
     * alphabet rule as the other names.
     */
    private void validateMidName(Person person, ErrorsBundle errorsBundle) {
        if (Utils.notEmpty(person.midName)) {
            checkFio(MIDNAME_ERROR_FIELD,
                     person.midName,
                     R.string.person_edit_error_fio_need_enter_middlename,
                     person,
                     errorsBundle);
        }
    }

    /**
     * Each check only reads the person and appends to the bundle, so all five always run and none
     * depends on another's result.
     */
    @Override
    public void validate(Person object, ErrorsBundle errorsBundle) {
        validateFirstName(object, errorsBundle);
        validateLastName(object, errorsBundle);
        validateMidName(object, errorsBundle);
        checkSameLanguage(object, errorsBundle);
        checkDefices(object, errorsBundle);
    }
}
