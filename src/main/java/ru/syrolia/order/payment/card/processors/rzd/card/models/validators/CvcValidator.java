/*
 * Flags a card security code unless it is made of digits only, three or four of them.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.models.validators;

import java.util.regex.Pattern;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;

public class CvcValidator implements Validator<String> {

    /**
     * The \A and \z anchors keep a newline or any other extra character from matching, so "12a" or
     * "12345" fails.
     */
    private static final Pattern VALID_PATTERN = Pattern.compile("\\A\\d{3,4}\\z");

    @Override
    public void validate(String value, ErrorsBundle bundle) {
        if (value == null || !VALID_PATTERN.matcher(value).matches()) {
            bundle.add(R.string.card_input_error_invalid_cvc);
        }
    }
}
