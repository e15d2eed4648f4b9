/*
 * Validates a train search form by running two validators through the composite: one for the
 * stations, one for the date. onlyDateEmpty lets callers spot a form whose stations are valid but
 * whose date is missing.
 */
package ru.syrolia.timetable.search.train;

import androidx.annotation.Nullable;

import java.util.Calendar;

import dravolix.CDateValue;
import dravolix.validation.CompositValidator;
import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.models.forms.SearchTrainForm;

public class FormValidator extends CompositValidator<SearchTrainForm> {
    private final RouteValidator routeValidator = new RouteValidator();
    private final DateValidator dateValidator = new DateValidator();

    public FormValidator() {
        // Both are added to the composite so validation collects errors from each.
        add(routeValidator, dateValidator);
    }

    public boolean onlyDateEmpty(SearchTrainForm form) {
        return routeValidator.isValid(form) && dateValidator.isDateEmpty(form);
    }

    public static class RouteValidator implements Validator<SearchTrainForm> {

        /**
         * Private constructors mean only FormValidator creates these validators.
         */
        private RouteValidator() {}

        @Override
        public void validate(SearchTrainForm form, ErrorsBundle errorsBundle) {
            if (form.fromStation == null) {
                errorsBundle.addForField(R.id.fromStation, R.string.fill_departure_station);
            }
            if (form.toStation == null) {
                errorsBundle.addForField(R.id.toStation, R.string.fill_arrival_station);
            }
            // Codes are compared as ints so equal Integer values match even when they are distinct
            // objects; the error goes on the departure field.
            if (form.fromStation != null && form.toStation != null && form.fromStation.code.intValue() == form.toStation.code.intValue()) {
                errorsBundle.addForField(R.id.fromStation, R.string.station_need_different);
            }
        }
    }

    public static class DateValidator implements Validator<SearchTrainForm> {

        private DateValidator() {}

        private boolean isDateEmpty(SearchTrainForm form) {
            return form.date == null;
        }

        private boolean isDateLessThanNow(@Nullable CDateValue date) {
            if (date == null) {
                return false;
            }
            Calendar calNow = new CDateValue().getCalendar();
            Calendar calOther = date.getCalendar();
            // A date counts as past when the current instant is after it, so any time earlier than
            // now fails, down to the millisecond.
            return calNow.getTime().after(calOther.getTime());
        }

        @Override
        public void validate(SearchTrainForm form, ErrorsBundle errorsBundle) {
            // The empty check comes first, so a form gets at most one date error.
            if (isDateEmpty(form)) {
                errorsBundle.addForField(R.id.date, R.string.need_feel_date);
            } else if (isDateLessThanNow(form.date)) {
                errorsBundle.addForField(R.id.date, R.string.error_date_less_than_now);
            }
        }
    }

}
