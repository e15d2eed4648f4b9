/*
 * Checks a cardholder name: it must be present and, once trimmed, made only of Latin letters,
 * spaces, dots and hyphens.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.models.validators;

import android.text.TextUtils;

import java.util.regex.Pattern;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;

public class NameValidator implements Validator<String> {

    private static final Pattern VALID_PATTERN = Pattern.compile("\\A[A-Za-z .-]+\\z");

    @Override
    public void validate(String value, ErrorsBundle bundle) {
        if (value == null) {
            bundle.add(R.string.card_input_error_owner_name_need_enter);
            return;
        }
        // Trimming first means a name of only spaces gets the "need to enter" error rather than
        // the format error.
        value = value.trim();

        if (TextUtils.isEmpty(value)) {
            bundle.add(R.string.card_input_error_owner_name_need_enter);
            return;
        }

        // Letters outside A–Z, including Cyrillic ones, and digits all fail, for example "IVAN 2".
        if (!VALID_PATTERN.matcher(value).matches()) {
            bundle.add(R.string.card_input_error_owner_wrong_format);
        }
    }
}
