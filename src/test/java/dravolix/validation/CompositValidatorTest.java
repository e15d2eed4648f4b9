/*
 * Checks that CompositValidator runs every added validator on one value and gathers all their
 * errors into a single ErrorsBundle keyed by field id, whose messages are resolved through a
 * Robolectric application context.
 */
package dravolix.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.syrolia.R;
import ru.syrolia.persons.validators.docnumber.RegexpValidator;

@RunWith(RobolectricTestRunner.class)
public class CompositValidatorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyValidatorAddsItsErrorToOneBundle() {
        Validator<String> digits = new RegexpValidator(Pattern.compile("\\d+"), R.string.app_name);
        Validator<String> notEmpty = (value, bundle) -> {
            if (Utils.isEmpty(value)) {
                bundle.addForField(7, android.R.string.ok);
            }
        };
        CompositValidator<String> validator = CompositValidator.<String>create().add(digits, notEmpty);

        assertTrue(validator.isValid("4510"));

        // The empty string fails both validators: the pattern needs at least one digit and the
        // lambda adds its error under field 7. That gives two errors, with the pattern validator's
        // message found under field 1.
        ErrorsBundle errors = validator.validate("");
        assertFalse(errors.isValid());
        assertTrue(errors.hasErrorsForField(7));
        assertEquals(Collections.singleton(context.getString(android.R.string.ok)), errors.getErrors(context, 7));
        assertEquals(2, errors.getErrors(context).size());
        assertEquals(context.getString(R.string.app_name), errors.getErrorsForFieldOneLine(context, 1));
    }
}
