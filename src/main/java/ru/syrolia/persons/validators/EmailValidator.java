/*
 * Validates an optional email. An empty value is accepted. Every failed rule adds its own error to
 * the email field, so one address can get several messages. The rules cover the count of @, a dot
 * after it, allowed characters, mixing Cyrillic and Latin letters, adjacent special characters,
 * the overall pattern and a 64-character limit.
 */
package ru.syrolia.persons.validators;

import java.util.regex.Pattern;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Utils;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;

public class EmailValidator implements Validator<Person> {

    private static final int EMAIL_ERROR_FIELD = R.id.emailLayout;

    public static final Pattern LATIN_CHARS_PATTERN = Pattern.compile("[a-zA-Z]");
    public static final Pattern RUS_CHARS_PATTERN = Pattern.compile("[а-яА-Я]");
    public static final Pattern ALLOWED_CHARS_PATTERN = Pattern.compile("^[a-zA-Zа-яА-Я_\\-@\\.0-9]+$");
    public static final Pattern SPEC_CHAR_2 = Pattern.compile("[_\\-\\.][_\\-\\.]");
    /**
     * The local part may not start or end with, or repeat, the separators - + .; the domain labels
     * must start and end with a letter or digit; the final label has 2 to 9 letters.
     */
    public static final Pattern EMAIL_PATTERN = Pattern.compile("^([0-9a-zA-Zа-яА-Я_]([\\-+.\\w]{0,1}[0-9a-zA-Zа-яА-Я_])*@([0-9a-zA-Zа-яА-Я][-\\w]*[0-9a-zA-Zа-яА-Я]\\.)+[a-zA-Zа-яА-Я]{2,9})$");

    /**
     * The search index moves forward by one after each hit, so overlapping matches are counted:
     * "a@b@c" with "@" gives 2, and "..." with ".." gives 2.
     */
    private int strCount(String source, String str) {
        int count = 0;
        int ind = 0;
        while((ind = source.indexOf(str, ind)) != -1) {
            count++;
            ind++;
        }
        return count;
    }

    @Override
    public void validate(Person model, ErrorsBundle errorsBundle) {
        String email = model.email;
        if(!Utils.isEmpty(email) && null != email) {
            if(strCount(email, "@") > 1) {
                errorsBundle.addForField(EMAIL_ERROR_FIELD, R.string.person_edit_error_email_must_has_only_one_dog);
            }
            if(email.contains("@")) {
                // Takes the text from the first @ onward, so a dot only before it does not count:
                // "a.b@c" gives "@c", which has no dot and gets the error.
                String dog = email.substring(email.indexOf("@"));
                // После собаки должна быть хотя бы одна точка
                if(strCount(dog, ".") < 1) {
                    errorsBundle.addForField(EMAIL_ERROR_FIELD, R.string.person_edit_error_email_must_has_dot_after_dog);
                }
            }
            if(Utils.notRegexp(email, ALLOWED_CHARS_PATTERN)) {
                errorsBundle.addForField(EMAIL_ERROR_FIELD, R.string.person_edit_error_email_can_has_digits_rus_lat_dot_dash_underscore);
            }

            if(Utils.contains(email, RUS_CHARS_PATTERN) && Utils.contains(email, LATIN_CHARS_PATTERN)) {
                errorsBundle.addForField(EMAIL_ERROR_FIELD, R.string.person_edit_error_email_if_has_lat_symbol_all_must_be_lat);
            }

            // Any two of _ - . side by side fail, e.g. "a..b" or "a_-b".
            if(Utils.contains(email, SPEC_CHAR_2)) {
                errorsBundle.addForField(EMAIL_ERROR_FIELD, R.string.person_edit_error_email_cant_contains_2_specsymbol_near);
            }

            if(Utils.notRegexp(model.email, EMAIL_PATTERN)) {
                errorsBundle.addForField(EMAIL_ERROR_FIELD, R.string.person_edit_error_email_invalid_format);
            }

            // length() counts UTF-16 chars, so a 65-character address fails.
            if(email.length() > 64) {
                errorsBundle.addForField(EMAIL_ERROR_FIELD, R.string.person_edit_error_email_max_length);
            }
        }
    }
}
