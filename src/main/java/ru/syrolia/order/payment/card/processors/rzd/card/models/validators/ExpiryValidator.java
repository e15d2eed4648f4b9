/*
 * Flags a card expiry date that has a month outside 1 to 12 or that comes before the current month
 * in the Europe/Moscow time zone.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.models.validators;

import java.util.Calendar;
import java.util.TimeZone;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;

public class ExpiryValidator implements Validator<ExpiryValidator.ExprDate> {

    /**
     * A card is valid through its whole expiry month: in month 5 of year Y, the dates 5/Y and
     * 1/(Y+1) pass but 4/Y fails. The year is compared with the full calendar year, so a two-digit
     * year always fails.
     */
    private boolean isValid(int month, int year) {
        if (month < 1 || month > 12) return false;
        Calendar currDate = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        int currentYear = currDate.get(Calendar.YEAR);
        int currentMonth = currDate.get(Calendar.MONTH)+1;

        return (year > currentYear) || (year == currentYear && month >= currentMonth);
    }

    @Override
    public void validate(ExprDate exprDate, ErrorsBundle errorsBundle) {
        if (!isValid(exprDate.month, exprDate.year)) {
            errorsBundle.add(R.string.card_input_error_expirity_wrong_check_again);
        }
    }

    public static class ExprDate {

        public final int month;
        public final int year;

        /**
         * The Integer arguments are unboxed, so passing a null month or year throws a
         * NullPointerException.
         */
        public ExprDate(Integer month, Integer year) {
            this.month = month;
            this.year = year;
        }
    }
}
