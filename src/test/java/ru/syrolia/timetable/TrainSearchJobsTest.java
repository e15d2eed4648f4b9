/*
 * Covers the search side of the timetable: the main screen's service tiles, the train search form
 * and its two pickers. pickStation and pickDay are the user steps for SelectStationActivity and
 * SelectDateActivity. They run inside TimetableJobKit.answer, so each picker's result goes back to
 * the screen that started it, and TrainListJobsTest reuses them. Each test starts MainActivity
 * afresh and reads state straight from fragment fields and views, with waitFor wherever loading
 * runs off the main thread.
 */
package ru.syrolia.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.moscowToPetersburg;
import static ru.syrolia.timetable.TimetableJobKit.answer;
import static ru.syrolia.timetable.TimetableJobKit.assertShows;
import static ru.syrolia.timetable.TimetableJobKit.click;
import static ru.syrolia.timetable.TimetableJobKit.clickText;
import static ru.syrolia.timetable.TimetableJobKit.fragment;
import static ru.syrolia.timetable.TimetableJobKit.shows;
import static ru.syrolia.timetable.TimetableJobKit.startMain;
import static ru.syrolia.timetable.TimetableJobKit.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.common.search.AnotherServiceAskDialogFragment;
import ru.syrolia.main.MainActivity;
import ru.syrolia.models.Station;
import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.railways.search.RailwaySearchFragment;
import ru.syrolia.timetable.search.SearchFragment;
import ru.syrolia.timetable.search.train.ui.SelectStationActivity;
import ru.syrolia.timetable.search.train.ui.TrainSearchFragment;
import ru.syrolia.timetable.search.train.ui.selectdate.SelectDateActivity;
import ru.syrolia.timetable.trains.ui.TrainListActivity;
import ru.syrolia.utils.TimeUtils;

/** Jobs 1-4: the search hub, the train search form, station lookup and the date picker. */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchJobsTest {

    /**
     * Runs once, before the first test of this class.
     */
    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    /** Picks a station in SelectStationActivity the way a user does: types, then taps the row. */
    static void pickStation(SelectStationActivity screen, String query, String name) {
        ((EditText) screen.findViewById(R.id.search)).setText(query);
        // The list fills from the typed query off the main thread, so the row is waited for before
        // clickText taps the nearest clickable parent of the matching text.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(name + " in the station list", () -> shows(list, name));
        clickText(list, name);
    }

    /** Picks the day in SelectDateActivity by tapping its cell. */
    static void pickDay(SelectDateActivity screen, LocalDate day) {
        // Day cells are found by a tag equal to the LocalDate itself, so the calendar container
        // must be visible before the lookup.
        waitFor("the calendar", () -> screen.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        click(screen.getWindow().getDecorView().findViewWithTag(day));
    }

    /** Job 1: the TRAIN tile opens the train form, RAILWAY its form, a disabled tile asks and sends the answer. */
    @Test
    public void searchHubTileOpensItsFormAndDisabledTileAsksForAnotherService() {
        MainActivity main = startMain();
        SearchFragment hub = fragment(main, SearchFragment.class);
        View tiles = hub.requireView().findViewById(R.id.services_contaier);
        // The train form is shown from the start, before any tile is tapped.
        assertNotNull(fragment(main, TrainSearchFragment.class));

        // Tapping the railway tile replaces the train form with the railway form.
        clickText(tiles, main.getString(R.string.railways));
        waitFor("the railway form", () -> fragment(main, RailwaySearchFragment.class) != null);
        assertNull(fragment(main, TrainSearchFragment.class));

        // The buses tile opens a question dialog and leaves the railway form in place behind it.
        clickText(tiles, main.getString(R.string.buses));
        // Idled so the dialog fragment is added before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AnotherServiceAskDialogFragment ask = fragment(main, AnotherServiceAskDialogFragment.class);
        assertNotNull(ask);
        assertShows(ask.getDialog().getWindow().getDecorView(), main.getString(R.string.buses_functional_ask));
        assertNotNull(fragment(main, RailwaySearchFragment.class));

        // The survey answer reaches the server, then the thank-you panel shows.
        click(ask.getDialog().findViewById(R.id.yes_button));
        waitFor("the thank-you panel", () -> ask.getDialog().findViewById(R.id.success_container).getVisibility() == View.VISIBLE);
        assertTrue(ru.syrolia.main.JobTestSupport.getStandIn("stub/survey").contains("\"yes\":1"));
    }

    /** Job 2: stations and date come back from their pickers, swap, validation, search and history. */
    @Test
    public void trainSearchFormValidatesSwapsAndStartsTheTrainListAndKeepsHistory() {
        MainActivity main = startMain();
        TrainSearchFragment form = fragment(main, TrainSearchFragment.class);
        View view = form.requireView();

        // Searching an empty form must mark both station fields with errors and start no activity.
        click(view.findViewById(R.id.search));
        assertNotNull(form.fromStation.getError());
        assertNotNull(form.toStation.getError());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Each picker click is answered before the next click, since answer takes the next started
        // activity; the picked station also clears the field's error.
        click(view.findViewById(R.id.fromStationLayout));
        answer(main, SelectStationActivity.class, s -> pickStation(s, "Казан", "КАЗАНЬ ПАСС"));
        click(view.findViewById(R.id.toStationLayout));
        answer(main, SelectStationActivity.class, s -> pickStation(s, "Санкт", "САНКТ-ПЕТЕРБУРГ"));
        assertEquals("КАЗАНЬ ПАСС", form.fromStation.getText().toString());
        assertNull(form.fromStation.getError());

        // Tapping swith exchanges the two stations.
        click(view.findViewById(R.id.swith));
        assertEquals("САНКТ-ПЕТЕРБУРГ", form.fromStation.getText().toString());
        assertEquals("КАЗАНЬ ПАСС", form.toStation.getText().toString());

        // Three days ahead; the date field is only checked to contain the day number, for example
        // 17 for the 17th.
        LocalDate day = LocalDate.now().plusDays(3);
        click(view.findViewById(R.id.dateLayout));
        answer(main, SelectDateActivity.class, s -> pickDay(s, day));
        assertTrue(form.dateEdit.getText().toString().contains(String.valueOf(day.getDayOfMonth())));

        // A valid search starts TrainListActivity and records one history row whose origin is the
        // searched origin.
        click(view.findViewById(R.id.search));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(View.VISIBLE, form.historyLayout.getVisibility());
        assertEquals(1, form.historyLayout.getChildCount());
        View row = form.historyLayout.getChildAt(0);
        assertEquals("САНКТ-ПЕТЕРБУРГ", ((TextView) row.findViewById(R.id.textFrom)).getText().toString());

        // Swapping again changes the form first, so it is the tap on the history row that restores
        // САНКТ-ПЕТЕРБУРГ as the origin.
        click(view.findViewById(R.id.swith));
        click(row);
        assertEquals("САНКТ-ПЕТЕРБУРГ", form.fromStation.getText().toString());
    }

    /** Job 3: the station picker looks "Моск" up in the rzd.mp3 database and returns Moscow. */
    @Test
    public void stationLookupFindsMoscowInTheStationDatabase() {
        MainActivity main = startMain();
        click(fragment(main, TrainSearchFragment.class).requireView().findViewById(R.id.fromStationLayout));
        Intent result = answer(main, SelectStationActivity.class, s -> {
            // Waits for the list's initial rows to load before the query is typed.
            RecyclerView list = s.findViewById(R.id.recyclerView);
            waitFor("the default stations", () -> list.getAdapter().getItemCount() > 0);
            pickStation(s, "Моск", "МОСКВА");
        });
        // The station is read from the result Intent that answer hands back from the picker, not
        // from the form.
        Station station = (Station) result.getSerializableExtra(SelectStationActivity.RESULT_STATION);
        assertEquals(Integer.valueOf(2000000), station.code);
        assertEquals("МОСКВА", station.name);
    }

    /** Job 4: a form still holding a day of last month (the list was left open): the calendar loads and a day is picked. */
    @Test
    public void datePickerForAFormDateBeforeThisMonthLoadsTheScheduleAndReturnsThePickedDay() {
        MainActivity main = startMain();
        // A form whose date lies a month back, as one left open earlier would hold, must still
        // open a working calendar.
        SearchTrainForm form = moscowToPetersburg();
        form.date = TimeUtils.toDateValue(LocalDate.now().minusMonths(1));
        // openWithSchedule starts the picker from main; answer then builds it from that Intent.
        SelectDateActivity.openWithSchedule(main, form);
        LocalDate day = LocalDate.now().plusDays(2);
        Intent result = answer(main, SelectDateActivity.class, s -> pickDay(s, day));
        // The day comes back as a serializable LocalDate equal to the one tapped.
        assertEquals(day, result.getSerializableExtra(SelectDateActivity.RESULT_DATE));
    }

    /** Job 4: from the train list, the calendar shows the server's schedule and a picked day reloads. */
    @Test
    public void datePickerMarksScheduleDaysAndReturnsThePickedDay() {
        // A Moscow to Kazan list for tomorrow; its calendar menu must start the picker with a
        // schedule form extra.
        TrainListActivity list = TrainListJobsTest.searchTrains("Моск", "МОСКВА", "Казан", "КАЗАНЬ ПАСС", LocalDate.now().plusDays(1));
        shadowOf(list).clickMenuItem(R.id.ab_calendar);
        // peek leaves the Intent queued, so answer below can still take it.
        Intent intent = shadowOf(list).peekNextStartedActivity();
        assertNotNull(intent.getSerializableExtra("scheduleForm"));
        answer(list, SelectDateActivity.class, s -> {
            // Chooses whichever of two or three days ahead falls on an odd day of the month: if
            // two days ahead is the 14th, the 15th is used.
            LocalDate odd = LocalDate.now().plusDays(2).getDayOfMonth() % 2 == 1 ? LocalDate.now().plusDays(2) : LocalDate.now().plusDays(3);
            waitFor("the schedule", () -> s.getWindow().getDecorView().findViewWithTag(odd) != null);
            View allowed = s.getWindow().getDecorView().findViewWithTag(odd);
            // The day after it is expected to be drawn in a different text colour from the chosen
            // day.
            View notAllowed = s.getWindow().getDecorView().findViewWithTag(odd.plusDays(1));
            assertNotNull(allowed);
            assertNotNull(notAllowed);
            assertTrue(((TextView) allowed).getCurrentTextColor() != ((TextView) notAllowed).getCurrentTextColor());
            click(allowed);
        });
        // The list reloads for the picked day; rows and a filled toolbar date show that the reload
        // arrived.
        waitFor("the list for the new day", () -> list.recyclerView.getAdapter().getItemCount() > 0);
        assertTrue(list.toolbarDate.getText().length() > 0);
    }
}
