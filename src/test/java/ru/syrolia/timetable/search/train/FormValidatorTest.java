/*
 * Tests FormValidator on train search forms. It checks which message each empty or wrong field
 * gets, and how onlyDateEmpty and isValid judge a form.
 */
package ru.syrolia.timetable.search.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravolix.CDateValue;
import dravolix.validation.ErrorsBundle;
import ru.syrolia.R;
import ru.syrolia.models.Station;
import ru.syrolia.models.forms.SearchTrainForm;

@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FormValidator validator = new FormValidator();

    /**
     * A null code leaves that station null; the names play no part in the checks.
     */
    private static SearchTrainForm form(Integer from, Integer to) {
        SearchTrainForm form = new SearchTrainForm();
        form.fromStation = from == null ? null : new Station(from, "A");
        form.toStation = to == null ? null : new Station(to, "B");
        return form;
    }

    @Test
    public void emptyFieldsAreReportedOnTheirOwnFieldsAndOnlyAMissingDateCountsAsOnlyDateEmpty() {
        // Stations and date are all missing, so each field gets its own message.
        SearchTrainForm empty = form(null, null);
        empty.date = null;
        ErrorsBundle errors = validator.validate(empty);
        assertEquals(Collections.singleton(context.getString(R.string.fill_departure_station)), errors.getErrors(context, R.id.fromStation));
        assertEquals(Collections.singleton(context.getString(R.string.fill_arrival_station)), errors.getErrors(context, R.id.toStation));
        assertEquals(Collections.singleton(context.getString(R.string.need_feel_date)), errors.getErrors(context, R.id.date));
        // False here because the stations are missing too, not just the date.
        assertFalse(validator.onlyDateEmpty(empty));

        SearchTrainForm noDate = form(2000000, 2004000);
        noDate.date = null;
        // With both stations set, a missing date is the only gap.
        assertTrue(validator.onlyDateEmpty(noDate));
        // form leaves the date at the SearchTrainForm default, and that default passes validation.
        assertTrue(validator.isValid(form(2000000, 2004000)));
    }

    @Test
    public void sameStationsAndPastDatesAreRejected() {
        SearchTrainForm same = form(2000000, 2000000);
        // Equal codes give a single error, filed under the departure field.
        assertEquals(Collections.singleton(context.getString(R.string.station_need_different)),
                validator.validate(same).getErrors(context, R.id.fromStation));

        SearchTrainForm yesterday = form(2000000, 2004000);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH counts from 0, as CDateValue does, so the fields pass straight through.
        yesterday.date = new CDateValue(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The call without a field id must return exactly one message: the past-date error.
        assertEquals(Collections.singleton(context.getString(R.string.error_date_less_than_now)),
                validator.validate(yesterday).getErrors(context));
        // A past date still counts as a date, so onlyDateEmpty is false.
        assertFalse(validator.onlyDateEmpty(yesterday));
    }
}
