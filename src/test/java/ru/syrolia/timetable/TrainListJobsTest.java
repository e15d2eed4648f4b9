/*
 * Checks the train list screen the way a user reaches it. searchTrains fills the main search form
 * through the station and date pickers, taps search and builds the started TrainListActivity, then
 * waitLoaded polls until loading ends. The job test switches the shadow network off so the first
 * load fails and on so the retry succeeds, then exercises sorting, the brand filter and the
 * transfers offer on a second search. TrainSearchJobsTest reuses searchTrains.
 */
package ru.syrolia.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.timetable.TimetableJobKit.answer;
import static ru.syrolia.timetable.TimetableJobKit.assertShows;
import static ru.syrolia.timetable.TimetableJobKit.click;
import static ru.syrolia.timetable.TimetableJobKit.clickText;
import static ru.syrolia.timetable.TimetableJobKit.fragment;
import static ru.syrolia.timetable.TimetableJobKit.next;
import static ru.syrolia.timetable.TimetableJobKit.rowWith;
import static ru.syrolia.timetable.TimetableJobKit.shows;
import static ru.syrolia.timetable.TimetableJobKit.startMain;
import static ru.syrolia.timetable.TimetableJobKit.waitFor;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.main.MainActivity;
import ru.syrolia.timetable.search.train.ui.SelectStationActivity;
import ru.syrolia.timetable.search.train.ui.TrainSearchFragment;
import ru.syrolia.timetable.search.train.ui.selectdate.SelectDateActivity;
import ru.syrolia.timetable.trains.ui.TrainListActivity;

/** Jobs 5-10: the train list, the train screen, cars, seats, route and transfers. */
@RunWith(RobolectricTestRunner.class)
public class TrainListJobsTest {

    /**
     * Runs once, before the first test of this class.
     */
    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    /** Fills the search form through its pickers, searches, and waits for the list to load. */
    static TrainListActivity searchTrains(String fromQuery, String from, String toQuery, String to, LocalDate day) {
        MainActivity main = startMain();
        View form = fragment(main, TrainSearchFragment.class).requireView();
        // Each click must be followed by its answer before the next click, since answer takes the
        // next started activity from main's queue.
        click(form.findViewById(R.id.fromStationLayout));
        answer(main, SelectStationActivity.class, s -> TrainSearchJobsTest.pickStation(s, fromQuery, from));
        click(form.findViewById(R.id.toStationLayout));
        answer(main, SelectStationActivity.class, s -> TrainSearchJobsTest.pickStation(s, toQuery, to));
        click(form.findViewById(R.id.dateLayout));
        answer(main, SelectDateActivity.class, s -> TrainSearchJobsTest.pickDay(s, day));
        click(form.findViewById(R.id.search));
        // next builds the list activity from the Intent the search tap started; nothing is handed
        // back to main.
        TrainListActivity list = next(main, TrainListActivity.class);
        waitLoaded(list);
        return list;
    }

    static void waitLoaded(TrainListActivity list) {
        // Ends when the progress is hidden and either rows arrived or the error layout shows, so
        // it also returns after a failed load and callers must check which.
        waitFor("the train list", () -> list.progressLayout.getVisibility() != View.VISIBLE
                && (list.recyclerView.getAdapter().getItemCount() > 0 || list.scheduleErrorLayout.getVisibility() == View.VISIBLE));
    }

    private static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow ConnectivityManager reports being offline; true
        // installs a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Job 5: retry after a failed load, sort and brand filter, transfers when there is no direct train. */
    @Test
    public void trainListRetriesSortsFiltersAndOffersTransfers() {
        // Offline before searching, so the first load fails and the retry button shows.
        network(false);
        TrainListActivity list = searchTrains("Моск", "МОСКВА", "Санкт", "САНКТ-ПЕТЕРБУРГ", LocalDate.now().plusDays(2));
        assertEquals(View.VISIBLE, list.retryButton.getVisibility());
        network(true);
        click(list.retryButton);
        waitLoaded(list);
        // The error text serves as the assertion message, so an error layout that is still visible
        // reports what it says.
        assertEquals(list.scheduleErrorText.getText().toString(), View.GONE, list.scheduleErrorLayout.getVisibility());
        rowWith(list.recyclerView, "752А");
        rowWith(list.recyclerView, "002А");

        shadowOf(list).clickMenuItem(R.id.ab_sort);
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // The sort dialog's fourth entry, index 3, must be the price sorter; it is checked and the
        // negative button closes the dialog.
        assertEquals(list.getString(R.string.sorter_price), sort.getListView().getAdapter().getItem(3).toString());
        sort.getListView().setItemChecked(3, true);
        click(sort.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Reopening the sort menu must still show index 3 checked, so the choice outlives the
        // dialog.
        shadowOf(list).clickMenuItem(R.id.ab_sort);
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
        ShadowDialog.getLatestDialog().dismiss();

        // Tapping that brand entry must leave exactly one row fewer than before, with 752А still
        // listed.
        int rows = list.recyclerView.getAdapter().getItemCount();
        clickText(list.trainsFilterLayout, list.getString(R.string.brand_sapsan));
        // Idles the looper again so the filtered list is in place before rows are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(rows - 1, list.recyclerView.getAdapter().getItemCount());
        rowWith(list.recyclerView, "752А");

        // A second search with no direct train must offer transfers; after the tap, the rows must
        // include a transfer in МОСКВА.
        TrainListActivity transfers = searchTrains("Санкт", "САНКТ-ПЕТЕРБУРГ", "Казан", "КАЗАНЬ ПАСС", LocalDate.now().plusDays(2));
        assertEquals(View.VISIBLE, transfers.transfersButton.getVisibility());
        click(transfers.transfersButton);
        waitLoaded(transfers);
        assertTrue(transfers.recyclerView.getAdapter().getItemCount() > 0);
        rowWith(transfers.recyclerView, "Пересадка в МОСКВА");
    }
}
