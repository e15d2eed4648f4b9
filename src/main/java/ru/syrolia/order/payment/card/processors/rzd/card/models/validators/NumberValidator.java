/*
 * Validates a card number by running checks in a fixed order: present, digits only, 16 to 19
 * characters long, then the Luhn checksum. It stops at the first failing check, so at most one
 * error is added to the bundle.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.models.validators;

import java.util.regex.Pattern;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;

public class NumberValidator implements Validator<String> {

    private static final Pattern VALID_PATTERN = Pattern.compile("\\A[0-9]+\\z");

    /**
     * Applies the Luhn check from the rightmost digit, doubling every second digit. A doubled
     * digit of 5 or more has 9 taken off, which adds its two digits, so 7 gives 14 − 9 = 5. For
     * "18", 8 + 1×2 = 10 passes.
     */
    private static boolean passLuhnTest(String value) {
        StringBuffer reverseResult = new StringBuffer(value);
        reverseResult = reverseResult.reverse();

        int sum = 0;
        int tmp;
        for (int i = 0; i < reverseResult.length(); i++) {
            tmp = Character.digit(reverseResult.charAt(i), 10);
            if (i % 2 == 0) {
                sum += tmp;
            } else {
                sum += tmp * 2;
                if (tmp >= 5) {
                    sum -= 9;
                }
            }
        }
        return sum % 10 == 0;
    }

    @Override
    public void validate(String value, ErrorsBundle bundle) {
        if (value == null) {
            bundle.add(R.string.card_input_error_number_is_empty);
            return;
        }

        if (!VALID_PATTERN.matcher(value).matches()) {
            bundle.add(R.string.card_input_error_number_has_wrong_symbols);
            return;
        }

        // The length check runs only after the digits-only pattern has passed, so the length here
        // is a count of digits.
        if (value.length() < 16 || value.length() > 19) {
            bundle.add(R.string.card_input_error_number_wrong_length);
            return;
        }

        if (!passLuhnTest(value)) {
            bundle.add(R.string.card_input_error_number_inccorect);
        }

    }
}
