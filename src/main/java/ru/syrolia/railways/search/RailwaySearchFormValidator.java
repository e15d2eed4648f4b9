/*
 * Checks a railway search form by combining a route check and a date check. Each records
 * field-bound error messages into the given ErrorsBundle rather than throwing. The route check
 * requires both stations and different station codes. The date check is skipped for TODAY and
 * TOMORROW; otherwise the date must be present and not earlier than today.
 */
package ru.syrolia.railways.search;

import java.time.LocalDate;

import dravolix.validation.CompositValidator;
import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;

public class RailwaySearchFormValidator extends CompositValidator<RailwaySearchForm> {

    public RailwaySearchFormValidator() {
        add(new RouteValidator(), new DateValidator());
    }

    public static class RouteValidator implements Validator<RailwaySearchForm> {

        /**
         * The private constructor leaves creation to the enclosing validator.
         */
        private RouteValidator() {}

        @Override
        public void validate(RailwaySearchForm object, ErrorsBundle errorsBundle) {
            if (object.fromStation == null) {
                errorsBundle.addForField(R.id.fromStation, R.string.fill_departure_station);
            }

            if (object.toStation == null) {
                errorsBundle.addForField(R.id.toStation, R.string.fill_arrival_station);
            }

            // Stations are compared by the int value of their codes, so two different objects with
            // code 5 still clash; the error goes on the departure field. If either station is
            // null, only the missing-station errors appear.
            if (object.fromStation != null && object.toStation != null && object.fromStation.code.intValue() == object.toStation.code.intValue()) {
                errorsBundle.addForField(R.id.fromStation, R.string.station_need_different);
            }

        }
    }

    public static class DateValidator implements Validator<RailwaySearchForm> {

        private DateValidator() {}

        @Override
        public void validate(RailwaySearchForm object, ErrorsBundle errorsBundle) {
            // the date is only checked when picked explicitly
            if (object.dateType == RailwaySearchForm.DateType.TODAY || object.dateType == RailwaySearchForm.DateType.TOMORROW) {
                return;
            }

            // A missing date gives only the fill-in error; the past-date check runs only when a
            // date is present.
            if (isDateEmpty(object)) {
                errorsBundle.addForField(R.id.date, R.string.need_feel_date);
            } else if (isDateLessThanNow(object.date)) {
                errorsBundle.addForField(R.id.date, R.string.error_date_less_than_now);
            }
        }

        private boolean isDateEmpty(RailwaySearchForm object) {
            return object.date == null;
        }

        private boolean isDateLessThanNow(LocalDate value) {
            if (value == null) {
                return false;
            }
            // isBefore is false for equal dates, so today's date passes and yesterday's fails.
            return value.isBefore(LocalDate.now());
        }
    }
}
