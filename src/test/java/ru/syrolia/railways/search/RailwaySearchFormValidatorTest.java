/*
 * Checks RailwaySearchFormValidator directly on forms built by a helper, with no screen involved.
 * Errors are read per field id from the ErrorsBundle and resolved to strings through the
 * application context. The cases cover required and distinct stations, and the date rule that
 * applies only when the date type is DATE.
 */
package ru.syrolia.railways.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravolix.validation.ErrorsBundle;
import ru.syrolia.R;
import ru.syrolia.models.Station;

@RunWith(RobolectricTestRunner.class)
public class RailwaySearchFormValidatorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RailwaySearchFormValidator validator = new RailwaySearchFormValidator();

    /**
     * A null code leaves the station null; otherwise a Station with a fixed placeholder name is
     * set, so only the codes drive the checks.
     */
    private static RailwaySearchForm form(Integer from, Integer to, RailwaySearchForm.DateType dateType, LocalDate date) {
        RailwaySearchForm form = new RailwaySearchForm();
        form.fromStation = from == null ? null : new Station(from, "A");
        form.toStation = to == null ? null : new Station(to, "B");
        form.dateType = dateType;
        form.date = date;
        return form;
    }

    @Test
    public void stationsMustBeGivenAndDifferent() {
        // With both stations null each field gets exactly its own message, and the total of 2
        // shows that no other field, such as the date, is flagged.
        ErrorsBundle errors = validator.validate(form(null, null, RailwaySearchForm.DateType.TODAY, null));
        assertEquals(Collections.singleton(context.getString(R.string.fill_departure_station)), errors.getErrors(context, R.id.fromStation));
        assertEquals(Collections.singleton(context.getString(R.string.fill_arrival_station)), errors.getErrors(context, R.id.toStation));
        assertEquals(2, errors.getErrors(context).size());

        // Equal codes give one message even though the names differ ("A" and "B"), so stations are
        // compared by code.
        assertEquals(Collections.singleton(context.getString(R.string.station_need_different)),
                validator.validate(form(2000000, 2000000, RailwaySearchForm.DateType.TOMORROW, null)).getErrors(context));
    }

    @Test
    public void onlyAnExplicitlyPickedDateIsCheckedForBeingSetAndNotPast() {
        // A date three days back is ignored because the type is TODAY; a past date matters only
        // for DATE.
        assertTrue(validator.isValid(form(1, 2, RailwaySearchForm.DateType.TODAY, LocalDate.now().minusDays(3))));
        // Today itself passes, so the lower bound of the date check is inclusive.
        assertTrue(validator.isValid(form(1, 2, RailwaySearchForm.DateType.DATE, LocalDate.now())));
        assertEquals(Collections.singleton(context.getString(R.string.need_feel_date)),
                validator.validate(form(1, 2, RailwaySearchForm.DateType.DATE, null)).getErrors(context, R.id.date));
        // Yesterday, one day below that bound, is rejected on the date field.
        assertEquals(Collections.singleton(context.getString(R.string.error_date_less_than_now)),
                validator.validate(form(1, 2, RailwaySearchForm.DateType.DATE, LocalDate.now().minusDays(1))).getErrors(context, R.id.date));
    }
}
