/*
 * Validates a foreign document number through a chain of checks. Each check stops at its first
 * failure, so at most one error is added.
 */
package ru.syrolia.persons.validators.docnumber;

import java.util.regex.Pattern;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Utils;

import ru.syrolia.R;

public class ForeginDocumentValidator implements DocNumberValidator {

    private final Pattern COMMON_PATTERN = Pattern.compile("[A-Za-z\u0410-\u044f0-9-]+");
    private final Pattern ONLY_BOOKS_PATTERN = Pattern.compile("[A-Za-z\u0410-\u044f]+");
    private final Pattern ONLY_LATIN_BOOKS_PATTERN = Pattern.compile("[A-Za-z]+");

    @Override
    public void validate(String value, ErrorsBundle errors) {
        if (!Utils.isRegexp(value, COMMON_PATTERN)) {
            errors.add(R.string.person_edit_error_wrong_format);
            return;
        }

        // Length is tested only after the character check, so a long value with bad characters
        // reports only the format error.
        if (value.length() > 16) {
            errors.add(R.string.person_edit_error_max_lenght_of_foregin_document_16_symbols);
            return;
        }

        // A value made only of letters must be Latin and at least 5 long: "ABCDE" passes and
        // "ABCD" fails. Any digit or hyphen skips this rule.
        if (Utils.isRegexp(value, ONLY_BOOKS_PATTERN)) {
            if (!Utils.isRegexp(value, ONLY_LATIN_BOOKS_PATTERN) || value.length() < 5) {
                errors.add(R.string.person_edit_error_if_chars_not_less_5_symbols_and_not_more_than_16_symnols);
                return;
            }
        }

        // Hyphens are allowed inside the value, as in "AB-123", but "-123" fails here.
        if (value.startsWith("-") || value.endsWith("-")) {
            errors.add(R.string.person_edit_error_defis_cant_be_on_start_or_finish);

        }
    }
}
