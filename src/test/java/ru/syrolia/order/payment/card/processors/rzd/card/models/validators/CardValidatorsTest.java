/*
 * Checks the card-form validators and the card-type lookup. Each validator is run on good and bad
 * input, and its errors are compared as resolved strings. Because the expected value is a
 * one-element set, any extra error fails the test. That is how the tests prove each validator
 * reports only its first failure.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.models.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;
import java.util.Collections;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravolix.validation.Validator;
import ru.syrolia.R;
import ru.syrolia.order.payment.card.processors.rzd.card.models.CardType;

@RunWith(RobolectricTestRunner.class)
public class CardValidatorsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the validator and turns its error ids into text through the Robolectric application, so
     * the assertions compare messages rather than resource ids.
     */
    private <T> Set<String> errors(Validator<T> validator, T value) {
        return validator.validate(value).getErrors(context);
    }

    /**
     * Builds a one-element set of the resolved message. assertEquals on sets fails if the
     * validator adds any second error.
     */
    private Set<String> only(int resId) {
        return Collections.singleton(context.getString(resId));
    }

    @Test
    public void numberMustBe16To19DigitsPassingLuhnAndOnlyTheFirstFailureIsReported() {
        NumberValidator number = new NumberValidator();
        assertTrue(number.isValid("4111111111111111"));
        assertTrue(number.isValid("2200000000000004"));
        assertEquals(only(R.string.card_input_error_number_is_empty), errors(number, null));
        // The spaced form is 16 digits plus 3 spaces, 19 characters, which is inside the allowed
        // length range. Getting the symbol error shows symbols are checked before length.
        assertEquals(only(R.string.card_input_error_number_has_wrong_symbols), errors(number, "4111 1111 1111 1111"));
        // Only digits, but 13 of them, below the 16 minimum, so the length error is the one
        // reported.
        assertEquals(only(R.string.card_input_error_number_wrong_length), errors(number, "4111111111111"));
        // Same as the valid number above with the last digit changed: length and symbols pass, so
        // only the checksum fails.
        assertEquals(only(R.string.card_input_error_number_inccorect), errors(number, "4111111111111112"));
    }

    @Test
    public void expiryIsValidThroughTheWholeExpiryMonthOnMoscowTime() {
        // The current date is taken in the Moscow zone so that year and month agree with what the
        // validator is expected to compare against near a month boundary. Calendar.MONTH is
        // zero-based, hence the +1.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        ExpiryValidator expiry = new ExpiryValidator();
        // The current month still passes, so a card stays valid until its expiry month is over.
        assertTrue(expiry.isValid(new ExpiryValidator.ExprDate(month, year)));
        assertTrue(expiry.isValid(new ExpiryValidator.ExprDate(1, year + 1)));
        Set<String> expired = only(R.string.card_input_error_expirity_wrong_check_again);
        // The previous month; in January this wraps to December of the previous year.
        assertEquals(expired, errors(expiry, month == 1
                ? new ExpiryValidator.ExprDate(12, year - 1) : new ExpiryValidator.ExprDate(month - 1, year)));
        // Month 13 is refused with the same expired message even for a future year, not with a
        // separate format error.
        assertEquals(expired, errors(expiry, new ExpiryValidator.ExprDate(13, year + 1)));
        // A two-digit year is below 100, so it counts as a long-past year rather than a short form
        // of the current century.
        assertEquals(expired, errors(expiry, new ExpiryValidator.ExprDate(month, year % 100 + 1)));
    }

    @Test
    public void cvcIsThreeOrFourDigitsAndTheNameLatinLetters() {
        CvcValidator cvc = new CvcValidator();
        assertTrue(cvc.isValid("123") && cvc.isValid("1234"));
        // A short code, a code with a letter and null all give the same single message.
        assertEquals(only(R.string.card_input_error_invalid_cvc), errors(cvc, "12"));
        assertEquals(only(R.string.card_input_error_invalid_cvc), errors(cvc, "12a"));
        assertEquals(only(R.string.card_input_error_invalid_cvc), errors(cvc, null));

        NameValidator name = new NameValidator();
        // Surrounding spaces, a hyphen, a dot and inner spaces are all accepted in an upper-case
        // Latin name.
        assertTrue(name.isValid(" IVAN PETROV-VODKIN JR. "));
        // A name made only of spaces counts as not entered, not as a wrong format.
        assertEquals(only(R.string.card_input_error_owner_name_need_enter), errors(name, "   "));
        // A Cyrillic word makes the whole name a format error, even with a Latin surname after it.
        assertEquals(only(R.string.card_input_error_owner_wrong_format), errors(name, "ИВАН PETROV"));
    }

    @Test
    public void cardTypeIsToldByTheFirstDigit() {
        // The expected type follows the first digit: 4 Visa, 5 Mastercard, 6 Maestro and 2 Mir.
        assertEquals(CardType.VISA, CardType.getCardTypeByNumber("4111"));
        assertEquals(CardType.MASTERCARD, CardType.getCardTypeByNumber("5500"));
        assertEquals(CardType.MAESTRO, CardType.getCardTypeByNumber("6390"));
        assertEquals(CardType.MIR, CardType.getCardTypeByNumber("2200"));
        // An unlisted first digit and an empty string both give UNKNOWN; the empty string must not
        // throw.
        assertEquals(CardType.UNKNOWN, CardType.getCardTypeByNumber("9860"));
        assertEquals(CardType.UNKNOWN, CardType.getCardTypeByNumber(""));
    }
}
