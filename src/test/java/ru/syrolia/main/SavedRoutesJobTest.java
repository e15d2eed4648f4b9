/*
 * Saves a Sapsan route with two stops straight through RouteRepository, then checks the saved
 * routes screen lists it. A row tap opens SavedRouteViewActivity with the stops and brand. Delete
 * in the row's menu empties the repository and shows the helper view. The time, station and stop
 * helpers fill only the fields this route needs.
 */
package ru.syrolia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.findText;
import static ru.syrolia.main.JobTestSupport.idle;
import static ru.syrolia.main.JobTestSupport.pick;
import static ru.syrolia.main.JobTestSupport.startMain;

import android.content.Intent;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDateTime;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.main.routes.SavedRouteViewActivity;
import ru.syrolia.models.RouteStation;
import ru.syrolia.models.Station2;
import ru.syrolia.models.Time;
import ru.syrolia.repositories.RouteRepository;
import ru.syrolia.ui.listItems.SavedRoutesListItem;
import ru.syrolia.timetable.api.routes.TrainRouteResponce;
import ru.syrolia.timetable.api.trains.Train;

@RunWith(RobolectricTestRunner.class)
public class SavedRoutesJobTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    /**
     * Uses the same wall time as both local and Moscow time. The timestamp is that wall time read
     * in Europe/Moscow, converted to epoch seconds.
     */
    private static Time time(LocalDateTime at) {
        Time time = new Time();
        time.local = at;
        time.moscow = at;
        time.isMoscow = true;
        time.zone = "Europe/Moscow";
        time.timestamp = at.atZone(java.time.ZoneId.of("Europe/Moscow")).toEpochSecond();
        return time;
    }

    private static Station2 station(String name, int code) {
        Station2 station = new Station2();
        station.name = name;
        station.code = code;
        return station;
    }

    /**
     * Derives the flags from the null times. The first stop has no arrival, so it is start and
     * departure only. The last has no departure, so it is end and arrival only. Every stop is day
     * 1 and in route.
     */
    private static RouteStation stop(Station2 station, Time arrival, Time departure) {
        RouteStation stop = new RouteStation();
        stop.station = station;
        stop.arrivalTime = arrival;
        stop.departureTime = departure;
        stop.inRoute = true;
        stop.isStart = arrival == null;
        stop.isEnd = departure == null;
        stop.isArrival = arrival != null;
        stop.isDeparture = departure != null;
        stop.isTechnical = false;
        stop.isBorder = false;
        stop.day = 1;
        return stop;
    }

    /** What "save route" on the train route screen stores: Sapsan 752А Moscow -> St Petersburg tomorrow. */
    private static void saveSapsanRoute() {
        // Departs tomorrow at exactly 05:30:00 and arrives four hours later at 09:30, so the route
        // is always in the future.
        LocalDateTime departure = LocalDateTime.now().plusDays(1).withHour(5).withMinute(30).withSecond(0).withNano(0);
        Train train = new Train();
        train.number2 = "752А";
        train.brand = "Сапсан";
        train.stationFrom = station("Москва", 2000000);
        train.stationTo = station("Санкт-Петербург", 2004000);
        train.departureTime = time(departure);
        train.arrivalTime = time(departure.plusHours(4));
        TrainRouteResponce route = new TrainRouteResponce();
        route.stations = new ArrayList<>();
        route.stations.add(stop(train.stationFrom, null, train.departureTime));
        route.stations.add(stop(train.stationTo, train.arrivalTime, null));
        // Stores the route with the application context; the list screen reads the same
        // repository.
        new RouteRepository(RuntimeEnvironment.getApplication()).addRoute(route, train);
    }

    @Test
    public void savedRouteIsListedOpensItsStopsAndIsDeleted() {
        saveSapsanRoute();
        // An app that already ran this version: a saved route would otherwise count as an upgrade.
        ((ru.syrolia.App) RuntimeEnvironment.getApplication()).getInjector().preferencesManager()
                .setLastOpenCodeVersion(ru.syrolia.App.getCodeVersion());
        // MainActivity starts only after the route is saved, so the list has one row when opened.
        MainActivity activity = startMain();
        pick(activity, R.id.menu_item_route);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The row shows the train number and the destination name.
        assertNotNull(findText(list, "752А"));
        assertNotNull(findText(list, "Санкт-Петербург"));

        // A tap on the only row starts SavedRouteViewActivity. Robolectric records the Intent, and
        // the test builds the activity from it.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedRouteViewActivity.class.getName(), open.getComponent().getClassName());
        SavedRouteViewActivity view = Robolectric.buildActivity(SavedRouteViewActivity.class, open).setup().get();
        idle();
        RecyclerView stops = view.findViewById(R.id.recyclerView);
        // Two stops were saved, so the stop list has at least two items. The header shows the
        // brand.
        assertTrue(stops.getAdapter().getItemCount() >= 2);
        assertNotNull(findText(view.findViewById(R.id.header), "Сапсан"));

        // "Delete" in the row's context menu, handed to the row as its popup does.
        SavedRoutesListItem row = (SavedRoutesListItem) list.getChildAt(0);
        // The menu is inflated from the row's own resource but never shown. The delete item it
        // yields is passed to the row's click handler.
        PopupMenu menu = new PopupMenu(activity, row.contextMenu);
        menu.inflate(R.menu.saved_routes_list_item);
        row.onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        idle();
        // Deleting the only route shows the helper view, and the repository holds no routes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.helper).getVisibility());
        assertTrue(new RouteRepository(activity).getRouteList().isEmpty());
    }
}
