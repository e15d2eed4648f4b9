/*
 * Drives the railway search end to end under Robolectric. A user signed in through the TicketJobs
 * helpers opens search from the navigation drawer, picks the railway category, sets both stations
 * through the picker's result and chooses tomorrow. Once the result list shows train 7001, a
 * RailwaySearchService is rebuilt from the same preferences to confirm the form was stored. The
 * test then taps that row and builds the details activity from the recorded intent. StandIns.start
 * runs once before any activity is created.
 */
package ru.syrolia.railways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.tickets.TicketJobs.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.common.serializer.InternalSerializer;
import ru.syrolia.main.MainActivity;
import ru.syrolia.models.Station;
import ru.syrolia.railways.search.RailwaySearchFragment;
import ru.syrolia.railways.search.RailwaySearchService;
import ru.syrolia.railways.view.RailwayViewActivity;
import ru.syrolia.timetable.search.SearchCategory;

@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: the details screen lists the route below the railway's info and prices.
@Config(qualifiers = "w411dp-h891dp")
public class RailwaySearchJobTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void searchFormKeptInPreferencesFindsRailwayAndOpensDetailsWithRoute() {
        loginIvanov();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_item_search, 0);
        // The drawer action may not have put the search screen in place right after the tap, so
        // the category container is polled for instead of read at once.
        waitFor(() -> main.findViewById(R.id.services_contaier) != null);
        ViewGroup categories = main.findViewById(R.id.services_contaier);
        for (int i = 0; i < categories.getChildCount(); i++) {
            // Each child whose tag is the very SearchCategory.RAILWAY object is clicked; the loop
            // does not stop at the first match.
            if (categories.getChildAt(i).getTag() == SearchCategory.RAILWAY) {
                categories.getChildAt(i).performClick();
            }
        }
        waitFor(() -> fragment(main, RailwaySearchFragment.class) != null);
        View form = fragment(main, RailwaySearchFragment.class).getView();

        pickStation(main, form.findViewById(R.id.from_station), new Station(2000001, "МОСКВА КУРСКАЯ"));
        pickStation(main, form.findViewById(R.id.to_station), new Station(2060340, "ВЛАДИМИР"));
        form.findViewById(R.id.date_type_tomorrow).performClick();

        RecyclerView results = form.findViewById(R.id.recycler_view);
        // Waiting on both the visibility and the train number keeps the checks from running on an
        // empty or not yet filled list.
        waitFor(() -> results.getVisibility() == View.VISIBLE && texts(results).contains("7001"));
        // The form survives in preferences: a service built afresh from them has the same stations.
        RailwaySearchService restored = new RailwaySearchService(injector().preferencesManager(), new InternalSerializer());
        // Integer.valueOf keeps both sides as Integer, so the objects are compared with equals.
        assertEquals(Integer.valueOf(2000001), restored.form().fromStation.code);
        assertEquals(Integer.valueOf(2060340), restored.form().toStation.code);

        for (int i = 0; i < results.getChildCount(); i++) {
            if (texts(results.getChildAt(i)).contains("7001")) {
                results.getChildAt(i).performClick();
            }
        }
        // The row click starts RailwayViewActivity from the main activity; Robolectric only
        // records the intent, so the test builds the activity from it itself.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(RailwayViewActivity.class.getName(), details.getComponent().getClassName());
        RailwayViewActivity view = Robolectric.buildActivity(RailwayViewActivity.class, details).setup().get();
        RecyclerView route = view.findViewById(R.id.recycler_view);
        // The route list fills after setup, so the text check waits for the departure station's
        // name to appear.
        waitFor(() -> texts(route).contains("МОСКВА КУРСКАЯ"));
        // Texts are gathered from the whole window, since the train number and the second expected
        // string are looked for outside the route list.
        String shown = texts(view.getWindow().getDecorView());
        assertTrue(shown, shown.contains("7001") && shown.contains("ЦППК"));
    }

    /** Taps the station field and answers as the station picker does. */
    private static void pickStation(MainActivity main, View field, Station station) {
        field.performClick();
        // Clicking the field starts the picker for a result; the recorded intent is answered
        // directly with RESULT_OK and the Station under the "result" extra.
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result", station));
        // The field is read as a TextView, and the wait ends once it shows the picked station's
        // name.
        waitFor(() -> station.name.equals(((android.widget.TextView) field).getText().toString()));
    }
}
