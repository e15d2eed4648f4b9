/*
 * Checks Card's static checks on number, expiry date and CVV, the card type lookup by prefix, and
 * the cryptogram, which is built only for a card that passes those checks. Expiry strings are made
 * from the current date so the tests keep holding as time passes.
 */
package ru.quasavia.sdk.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class CardTest {

    private static String expiry(int monthsFromNow) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, monthsFromNow);
        // Formats MM/YY with both parts zero-padded; Calendar.add rolls the year when the months
        // pass December.
        return String.format(Locale.US, "%02d/%02d", date.get(Calendar.MONTH) + 1, date.get(Calendar.YEAR) % 100);
    }

    @Test
    public void numberIs13To19DigitsPassingLuhnWithMaskSpacesIgnored() {
        // Luhn sum of 4111 1111 1111 1111: the doubled 4 gives 8, seven doubled 1s give 14 and
        // eight plain 1s give 8, a total of 30; ending in 2 instead makes 31.
        assertTrue(Card.isValidNumber("4111 1111 1111 1111"));
        assertTrue(Card.isValidNumber("4222222222222"));
        assertFalse(Card.isValidNumber("4111 1111 1111 1112"));
        assertFalse(Card.isValidNumber("411111111111"));
        assertFalse(Card.isValidNumber("4111-1111-1111-1111"));
        assertFalse(Card.isValidNumber(null));
    }

    @Test
    public void expiryIsMonthSlashYearValidThroughItsMonth() {
        assertTrue(Card.isValidExpDate(expiry(0)));
        assertTrue(Card.isValidExpDate(expiry(14)));
        assertFalse(Card.isValidExpDate(expiry(-1)));
        // The year comes from a date two years ahead, so only the month 13 can make it fail.
        assertFalse(Card.isValidExpDate("13/" + expiry(24).substring(3)));
        assertFalse(Card.isValidExpDate("1/30"));
    }

    @Test
    public void cvvIsThreeDigitsExceptForHumoAndUzcardThatHaveNone() {
        assertTrue(Card.isValidCvv("4111 1111 1111 1111", "123"));
        assertFalse(Card.isValidCvv("4111 1111 1111 1111", "1234"));
        assertFalse(Card.isValidCvv("4111 1111 1111 1111", null));
        // With these two prefixes a null or empty CVV is accepted, while the 4111 card needs
        // exactly three digits.
        assertTrue(Card.isValidCvv("9860 0000 0000 0000", null));
        assertTrue(Card.isValidCvv("8600 0000 0000 0000", ""));
        assertEquals(CardType.MIR, CardType.getType("2201 0000"));
        assertEquals(CardType.MASTER_CARD, CardType.getType("2221 0000"));
    }

    @Test
    public void cryptogramCarriesTheOpenCardPartsAndIsRefusedForInvalidCards() throws Exception {
        String exp = expiry(12);
        String cryptogram = Card.cardCryptogram("4111 1111 1111 1111", exp, "123", "pk_test");
        // exp is MM/YY, so this rebuilds it as YYMM, the order the cryptogram carries after the
        // first six and last four digits.
        String yymm = exp.substring(3) + exp.substring(0, 2);
        assertTrue(cryptogram, cryptogram.startsWith("01" + "411111" + "1111" + yymm + "01"));
        assertTrue(cryptogram.length() > 300);

        assertNull(Card.cardCryptogram("4111 1111 1111 1112", exp, "123", "pk_test"));
        assertNull(Card.cardCryptogram("4111 1111 1111 1111", expiry(-1), "123", "pk_test"));
    }
}
