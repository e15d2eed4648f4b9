/*
 * Checks a document number against one pattern given at construction. When the number does not
 * match, it adds the stored hint as the single error.
 */
package ru.syrolia.persons.validators.docnumber;

import java.util.regex.Pattern;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Utils;

public class RegexpValidator implements DocNumberValidator {

    private final Pattern regexp;
    /**
     * Message id passed to errors.add when the pattern does not match.
     */
    private final int hint;

    public RegexpValidator(Pattern regexp, int hint) {
        this.regexp = regexp;
        this.hint = hint;
    }

    @Override
    public void validate(String value, ErrorsBundle errors) {
        if (!Utils.isRegexp(value, regexp)) {
            errors.add(hint);
        }
    }
}
