package ru.syrolia.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.timetable.TimetableJobKit.assertShows;
import static ru.syrolia.timetable.TimetableJobKit.click;
import static ru.syrolia.timetable.TimetableJobKit.clickText;
import static ru.syrolia.timetable.TimetableJobKit.fragment;
import static ru.syrolia.timetable.TimetableJobKit.next;
import static ru.syrolia.timetable.TimetableJobKit.waitFor;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.repositories.RouteRepository;
import ru.syrolia.schemes.ui.SeatCellView;
import ru.syrolia.timetable.cars.ui.list.CarsListFragment;
import ru.syrolia.timetable.cars.ui.view.CarViewActivity;
import ru.syrolia.timetable.cars.ui.view.CarViewFragment;
import ru.syrolia.timetable.cars.ui.view.ChangeArrivalTimeDialogFragment;
import ru.syrolia.timetable.cars.ui.view.NotBuyableCarDialogFragment;
import ru.syrolia.main.MainActivity;
import ru.syrolia.models.Station;
import ru.syrolia.models.forms.SearchRoteForm;
import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.timetable.monitoring.ui.MonitoringFragment;
import ru.syrolia.timetable.trains.ui.TrainListActivity;
import ru.syrolia.timetable.trains.ui.TrainRouteFragment;
import ru.syrolia.timetable.trains.ui.TrainViewActivity;

/** Jobs 6, 7, 8, 9: the train screen's tabs, the car view with its seat scheme, saving the route. */
@RunWith(RobolectricTestRunner.class)
public class TrainViewJobsTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    /** Searches Moscow - St Petersburg and taps the train; the screen opens on its cars tab. */
    static TrainViewActivity openTrain(String number) {
        // Two days ahead keeps the train inside the sale period, unlike the 100-day date the
        // not-buyable test uses.
        TrainListActivity list = TrainListJobsTest.searchTrains("Моск", "МОСКВА", "Санкт", "САНКТ-ПЕТЕРБУРГ", LocalDate.now().plusDays(2));
        // rowWith finds the row that shows the number, and next returns the activity that the tap
        // started from the list.
        click(TimetableJobKit.rowWith(list.recyclerView, number));
        TrainViewActivity train = next(list, TrainViewActivity.class);
        // The activity exists before its cars load, so callers may read carsResponce and the cars
        // list only after at least one row is bound.
        waitFor("the cars", () -> rows(train, CarsListFragment.class) > 0);
        return train;
    }

    /**
     * Null while the tab's fragment is missing or has no view yet, so the lookup can run inside
     * waitFor.
     */
    static RecyclerView list(TrainViewActivity train, Class<? extends androidx.fragment.app.Fragment> tab) {
        androidx.fragment.app.Fragment fragment = fragment(train, tab);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recyclerView);
    }

    /**
     * 0 means "not ready" as well as "empty", so a wait on more than 0 rows covers both.
     */
    static int rows(TrainViewActivity train, Class<? extends androidx.fragment.app.Fragment> tab) {
        RecyclerView list = list(train, tab);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * A RecyclerView binds holders only for rows in its layout, so it scrolls first and then waits
     * for the holder; otherwise the lookup in the return would be null and throw.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Job 6: cars tab first, then the route and the monitoring tabs load their data. */
    @Test
    public void trainScreenShowsCarsRouteAndMonitoringTabs() {
        TimetableJobKit.deviceHasFcmToken("fcm-token-of-this-phone");
        TrainViewActivity train = openTrain("752А");
        ViewPager pager = train.findViewById(R.id.pager);
        // The pager opens on index 1, the cars tab; index 0 holds the monitoring tab and index 2
        // the route tab, as the page changes below show.
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(train.carsResponce);

        pager.setCurrentItem(2);
        // Switching pages lets the route fragment load; at least two rows means more than one stop
        // has arrived.
        waitFor("the route", () -> rows(train, TrainRouteFragment.class) >= 2);
        assertShows(list(train, TrainRouteFragment.class), "МОСКВА ОКТЯБРЬСКАЯ");

        pager.setCurrentItem(0);
        // The tab either fills its list or shows the unavailable message, and either one ends the
        // wait, so a failure ends at the assertion and not at a timeout.
        waitFor("the seat types to monitor", () -> rows(train, MonitoringFragment.class) > 1
                || TimetableJobKit.shows(fragment(train, MonitoringFragment.class).requireView(), train.getString(R.string.monitoring_unavaluable)));
        // The failure message joins every text on the tab with "|", so a failing run shows what
        // the tab showed instead of the rows.
        assertTrue(TimetableJobKit.texts(fragment(train, MonitoringFragment.class).requireView()).stream().map(t -> t.getText().toString()).collect(java.util.stream.Collectors.joining("|")), rows(train, MonitoringFragment.class) > 1);
    }

    /** Job 8: the scheme, a picked seat and its price, passengers, and buying opens the order. */
    @Test
    public void carViewPicksASeatShowsThePriceAndBuys() {
        TrainViewActivity train = openTrain("752А");
        RecyclerView cars = list(train, CarsListFragment.class);
        // The car view is a separate activity here, unlike the not-buyable case, where the tap
        // only shows a dialog fragment.
        openFirstCar(train, cars);
        CarViewActivity car = next(train, CarViewActivity.class);
        CarViewFragment view = fragment(car, CarViewFragment.class);
        ViewGroup scheme = view.requireView().findViewById(R.id.scheme);
        // The scheme's cells arrive after the car loads; seat stays null until the first pickable
        // cell is laid out.
        waitFor("the seat scheme", () -> seat(scheme) != null);
        assertShows(view.requireView().findViewById(R.id.passCount), "1");

        click(seat(scheme));
        View price = view.requireView().findViewById(R.id.priceApproxLayout);
        assertEquals(View.VISIBLE, price.getVisibility());
        android.widget.TextView priceText = view.requireView().findViewById(R.id.priceApproximate);
        // With one adult the approximate price is "~ " plus priceMin formatted by ViewUtils; a
        // priceMin of 2000, for example, shows as "~ " followed by the formatted 2000.
        assertEquals("~ " + ViewUtils.foramtCurrency(view.car.priceMin), priceText.getText().toString());

        // A second adult through the passenger dialog: the count and the price (every seat of the
        // car costs the same) follow, and a second seat picked makes the range for two.
        click(view.requireView().findViewById(R.id.passCount));
        // The tap opens the passenger dialog as the latest dialog, and the cast gives access to
        // its positive button.
        AlertDialog passengers = (AlertDialog) ShadowDialog.getLatestDialog();
        // One tap on the plus of the adult row raises the adults from 1 to 2.
        click(passengers.findViewById(R.id.adultItem).findViewById(R.id.plus));
        click(passengers.getButton(AlertDialog.BUTTON_POSITIVE));
        // The header comes from a plural resource, so the expected text uses quantity 2 and the
        // value 2.
        assertShows(view.requireView().findViewById(R.id.passCount), car.getResources().getQuantityString(R.plurals.passcount_header, 2, 2));
        assertEquals("~ " + ViewUtils.foramtCurrency(2 * view.car.priceMin), priceText.getText().toString());
        // seats lists cells in layout order, so index 1 is the second pickable seat, which gives
        // each of the two passengers a seat.
        click(seats(scheme).get(1));

        click(view.requireView().findViewById(R.id.buyButton));
        // Robolectric records the buy's Intent rather than launching it, so only its target class
        // is checked.
        Intent order = shadowOf(car).getNextStartedActivity();
        assertEquals(TrainOrderActivity.class.getName(), order.getComponent().getClassName());
    }

    /** Expands the first car group unless it opened expanded, and taps its first car. */
    static void openFirstCar(TrainViewActivity train, RecyclerView cars) {
        // The group count comes from the loaded cars answer, one entry per car group.
        openFirstCar(cars, train.carsResponce.carsThere.size());
    }

    /**
     * A row count equal to the group count is taken to mean every group is collapsed, one row
     * each; tapping row 0 then expands the first group, so row 1 becomes its first car. For
     * example, three collapsed groups give three rows, and after the tap row 1 is a car. If the
     * first group opened expanded, row 1 is already its first car.
     */
    static void openFirstCar(RecyclerView cars, int groups) {
        if (cars.getAdapter().getItemCount() == groups) {
            click(row(cars, 0));
        }
        click(row(cars, 1));
    }

    /**
     * Null until a pickable cell exists, so it can serve as a waitFor condition.
     */
    static SeatCellView seat(View root) {
        List<SeatCellView> seats = seats(root);
        return seats.isEmpty() ? null : seats.get(0);
    }

    /** The seats under root the user may pick, in layout order. */
    static List<SeatCellView> seats(View root) {
        List<SeatCellView> seats = new ArrayList<>();
        // A cell counts only when it is enabled and has a click listener, so cells the user can't
        // pick are left out.
        if (root instanceof SeatCellView && root.isEnabled() && root.hasOnClickListeners()) {
            seats.add((SeatCellView) root);
        }
        // Recurses into every ViewGroup child in index order, depth first, so the list follows the
        // layout order.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                seats.addAll(seats(((ViewGroup) root).getChildAt(i)));
            }
        }
        return seats;
    }

    /**
     * Job 7: the car list of a train beyond the sale depth (as a monitoring row opens it): the car
     * badges dialog, and a tapped car opens the not-buyable dialog with the car's scheme.
     */
    @Test
    public void carListShowsBadgesAndTheNotBuyableCarDialog() {
        // The screen is opened from MainActivity by openTrainScreen, and next finds the
        // TrainViewActivity it started.
        TrainViewActivity train = next(openTrainScreen(LocalDate.now().plusDays(100)), TrainViewActivity.class);
        waitFor("the cars", () -> rows(train, CarsListFragment.class) > 0);

        // clickMenuItem returns true only when the item was handled; here the item opens the
        // badges dialog.
        assertTrue(shadowOf(train).clickMenuItem(R.id.action_information));
        android.app.Dialog badges = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest toast serves as the failure message, so if a toast showed instead of the
        // dialog, its text appears.
        assertNotNull(ShadowToast.getTextOfLatestToast(), badges);
        assertShows(badges.getWindow().getDecorView(), train.getString(R.string.er_caps));
        // Dismissed before a car is tapped, so the dialog found next is the not-buyable one.
        badges.dismiss();

        RecyclerView cars = list(train, CarsListFragment.class);
        openFirstCar(train, cars);
        // For this train the tap shows a dialog fragment on the train screen itself; the last line
        // checks that no car view activity was started.
        NotBuyableCarDialogFragment notBuyable = fragment(train, NotBuyableCarDialogFragment.class);
        assertNotNull(notBuyable);
        View dialog = notBuyable.getDialog().getWindow().getDecorView();
        assertShows(dialog, train.getString(R.string.train_seats_not_bayable_car_message));
        // The dialog is done when either a pickable seat or a "1" appears in it.
        waitFor("the scheme in the dialog", () -> seat(dialog) != null || TimetableJobKit.shows(dialog, "1"));
        assertTrue(shadowOf(train).getNextStartedActivity() == null);
    }

    /**
     * Job 7: car 05 of 002А is trailed and arrives 40 minutes after its train (07:55): picking it
     * asks first with both times, and the sheet's buy goes on to the car view of that car.
     */
    @Test
    public void carWithChangedArrivalTimeAsksBeforeTheCarView() {
        TrainViewActivity train = openTrain("002А");
        RecyclerView cars = list(train, CarsListFragment.class);
        // Row 0 is tapped without the group-count check used by openFirstCar, so the trailed car's
        // row is bound before rowWith searches for it.
        click(row(cars, 0));
        click(TimetableJobKit.rowWith(cars, train.getString(R.string.car_trailed)));
        ChangeArrivalTimeDialogFragment changed = fragment(train, ChangeArrivalTimeDialogFragment.class);
        assertNotNull(changed);
        View sheet = changed.requireView();
        // 08:35 is the car's arrival, 07:55 plus the 40 minutes; the sheet shows it next to the
        // train's 07:55.
        assertShows(sheet, "08:35");
        assertShows(sheet, "07:55");

        // The sheet's buy goes on to the car view instead of back to the list, and the car number
        // confirms it is car 05.
        click(sheet.findViewById(R.id.buyButton));
        CarViewActivity car = next(train, CarViewActivity.class);
        assertEquals("05", fragment(car, CarViewFragment.class).car.number);
    }

    /** Opens the train screen with the Intent the monitoring list sends, for 752А on the day. */
    private static MainActivity openTrainScreen(LocalDate day) {
        // 2004000 is the station code that stands with the name in this Station.
        return openTrainScreen(day, new Station(2004000, "САНКТ-ПЕТЕРБУРГ"), "752А");
    }

    /** The same for the train number from Moscow to the station. */
    private static MainActivity openTrainScreen(LocalDate day, Station to, String number) {
        MainActivity main = TimetableJobKit.startMain();
        // The api is taken from the application's injector, so the request is answered by the
        // app's own api object.
        ru.syrolia.api.ApiInterface api = ((ru.syrolia.App) main.getApplication()).getInjector().api();
        ru.syrolia.timetable.api.trains.TrainSearchRequest search = new ru.syrolia.timetable.api.trains.TrainSearchRequest();
        // The departure code is fixed to Moscow's, the same code the form's fromStation uses.
        search.stationFrom = 2000000;
        search.stationTo = to.code;
        SearchTrainForm form = new SearchTrainForm();
        form.fromStation = new Station(2000000, "МОСКВА");
        form.toStation = to;
        // CDateValue takes a month counted from 0, hence getMonthValue() - 1; March, 3, goes in as
        // 2.
        form.date = new dravolix.CDateValue(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The request's date is the form date's string, so the request and the form name the same
        // day.
        search.dateThere = form.date.toString();
        // blockingGet waits for the answer; get() throws NoSuchElementException when no train has
        // that number2, and the test fails there.
        ru.syrolia.timetable.api.trains.Train found = api.trains(search).blockingGet().data.trainsThere.stream()
                .filter(t -> number.equals(t.number2)).findFirst().get();
        // open is called from main, which is why callers take the next activity from the
        // MainActivity that is returned.
        TrainViewActivity.open(main, SearchRoteForm.newInstance(found, form));
        return main;
    }

    /**
     * Job 7: 025С is sold only by its carrier: the car list shows the carrier's message and a link
     * to its site, which needs a browser and opens in it.
     */
    @Test
    public void carrierOnlyTrainShowsTheCarriersLinkWhichOpensInABrowser() {
        TrainViewActivity train = next(openTrainScreen(LocalDate.now().plusDays(2), new Station(2064150, "АДЛЕР"), "025С"),
                TrainViewActivity.class);
        // The checks run in this order so that requireView is called only once the fragment and
        // its view exist.
        waitFor("the carrier's link", () -> fragment(train, CarsListFragment.class) != null
                && fragment(train, CarsListFragment.class).getView() != null
                && fragment(train, CarsListFragment.class).requireView().findViewById(R.id.tavria_error_layout).getVisibility() == View.VISIBLE);
        View cars = fragment(train, CarsListFragment.class).requireView();
        assertShows(cars, "ГРАНД СЕРВИС ЭКСПРЕСС");
        View link = cars.findViewById(R.id.tavria_error_button);
        click(link);
        // No activity resolves a view Intent yet, so the first tap shows the browser-missing
        // toast.
        assertEquals(train.getString(R.string.broser_not_avaliable_error), ShadowToast.getTextOfLatestToast());

        Uri site = Uri.parse("https://grandtrain.example.org/");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.BrowserActivity";
        // Registering a ResolveInfo for an ACTION_VIEW Intent on this Uri makes the second tap
        // find an activity to start.
        shadowOf(train.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, site), browser);
        click(link);
        // The started Intent must carry both the view action and the same Uri.
        Intent opened = shadowOf(train).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(site, opened.getData());
    }

    /** Job 9: the route tab's "save route" puts the train's route into RouteRepository. */
    @Test
    public void routeTabSavesTheRoute() {
        TrainViewActivity train = openTrain("002А");
        ((ViewPager) train.findViewById(R.id.pager)).setCurrentItem(2);
        waitFor("the route", () -> rows(train, TrainRouteFragment.class) >= 2);
        // clickMenuItem returns true only when the save item was handled; the toast then confirms
        // the save.
        assertTrue(shadowOf(train).clickMenuItem(R.id.action_save_route));
        assertEquals(train.getString(R.string.route_was_saved), ShadowToast.getTextOfLatestToast());
        // A new RouteRepository over the application reads what the screen saved; the expected
        // size of 1 means nothing else was stored before.
        RouteRepository routes = new RouteRepository(RuntimeEnvironment.getApplication());
        assertEquals(1, routes.getRouteList().size());
        assertEquals("002А", routes.getRouteList().get(0).train.number2);
    }
}
