/*
 * Drives seat monitoring end to end against the app's api. One test ticks a seat type on a train's
 * monitoring tab, finds the train in the monitoring list and deletes it there. The other two
 * create monitorings through the api directly and feed CommonFcmService data messages that carry
 * them. Server state is read back through api() with blocking calls, while screens advance only as
 * waitFor idles the main looper, so each check that depends on io threads polls instead of
 * asserting once. The push tests find notifications by the monitoring's id and unwrap their
 * pending intents to check where each leads.
 */
package ru.syrolia.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.timetable.TimetableJobKit.assertShows;
import static ru.syrolia.timetable.TimetableJobKit.click;
import static ru.syrolia.timetable.TimetableJobKit.fragment;
import static ru.syrolia.timetable.TimetableJobKit.startMain;
import static ru.syrolia.timetable.TimetableJobKit.waitFor;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravolix.CDateValue;
import ru.syrolia.App;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.fcm.CommonFcmService;
import ru.syrolia.models.forms.SearchRoteForm;
import ru.syrolia.main.MainActivity;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.api.trains.TrainSearchRequest;
import ru.syrolia.timetable.monitoring.messaging.MonitoringCancelService;
import ru.syrolia.timetable.monitoring.models.Monitoring;
import ru.syrolia.timetable.monitoring.ui.MonitoringFragment;
import ru.syrolia.timetable.monitoring.ui.MonitoringListFragment;
import ru.syrolia.timetable.trains.ui.TrainViewActivity;

/** Jobs 11 and 12: seat monitoring from the train screen and the list, and its push. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringJobsTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    /**
     * Takes the api the running App's injector hands out instead of building a client, so server
     * checks go through the app's own wiring.
     */
    private static ApiInterface api() {
        return ((App) RuntimeEnvironment.getApplication()).getInjector().api();
    }

    /** Job 11: a seat-type checkbox of the train's monitoring tab puts the train in the monitoring list, whose delete stops it. */
    @Test
    public void monitoringTabCheckboxAddsTheTrainToTheMonitoringList() {
        // Both the notification permission and a stored FCM token are set before the train screen
        // opens; without the token the tab shows its unavailable message instead of rows, as the
        // assertion below reports.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TimetableJobKit.deviceHasFcmToken("fcm-token-of-this-phone");
        TrainViewActivity train = TrainViewJobsTest.openTrain("752А");
        ((ViewPager) train.findViewById(R.id.pager)).setCurrentItem(0);
        // The wait also ends when the unavailable message shows, so a missing token fails at once
        // at the next assertion rather than after the ten-second timeout.
        waitFor("the seat types", () -> TrainViewJobsTest.rows(train, MonitoringFragment.class) > 1
                || TimetableJobKit.shows(fragment(train, MonitoringFragment.class).requireView(), train.getString(R.string.monitoring_unavaluable)));
        assertTrue("monitoring is unavailable: no FCM token", TrainViewJobsTest.rows(train, MonitoringFragment.class) > 1);
        RecyclerView seatTypes = TrainViewJobsTest.list(train, MonitoringFragment.class);
        // Row 1 is the first row past row 0; the check above that more than one row exists
        // guarantees it is there.
        CheckBox seatType = TrainViewJobsTest.row(seatTypes, 1).findViewById(R.id.checkbox);
        // A finger tap: the view is pressed while its click runs, which the fragment checks.
        seatType.setPressed(true);
        click(seatType);
        seatType.setPressed(false);
        assertTrue(seatType.isChecked());
        // Expects exactly one monitoring on the server, which holds only if none was left there
        // before this test.
        waitFor("the monitoring on the server", () -> api().monitorings().blockingGet().data.size() == 1);

        MainActivity main = startMain();
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        // Opens the monitoring list through the drawer's menu item, as a user would.
        navigation.getMenu().performIdentifierAction(R.id.menu_item_monitoring, 0);
        // The fragment and its adapter appear only after the looper has run, hence the null checks
        // inside the poll.
        waitFor("the monitoring list", () -> {
            MonitoringListFragment list = fragment(main, MonitoringListFragment.class);
            return list != null && list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = fragment(main, MonitoringListFragment.class).recyclerView;
        assertShows(TrainViewJobsTest.row(list, 0), "752А");
        click(TrainViewJobsTest.row(list, 0).findViewById(R.id.delete));
        // The row leaves the adapter at once, while the server's removal runs on io threads and is
        // awaited separately.
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor("the monitoring to stop on the server", () -> api().monitorings().blockingGet().data.isEmpty());
    }

    /** Job 12: a monitoring data message becomes a notification whose action stops the monitoring. */
    @Test
    public void monitoringPushNotifiesAndItsActionStopsMonitoring() throws Exception {
        // The day is two days ahead; the month goes in as getMonthValue() minus one, so a day in
        // March is passed with month 2.
        LocalDate day = LocalDate.now().plusDays(2);
        TrainSearchRequest search = new TrainSearchRequest();
        search.stationFrom = 2000000;
        search.stationTo = 2004000;
        search.dateThere = new CDateValue(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth()).toString();
        // get() throws NoSuchElementException if the search returns no train 752А, which fails the
        // test right here.
        Train sapsan = api().trains(search).blockingGet().data.trainsThere.stream()
                .filter(t -> "752А".equals(t.number2)).findFirst().get();
        Monitoring.UpdateForm watch = new Monitoring.UpdateForm();
        watch.firebaseToken = "push-token";
        // Watches only the first seat type the server reports as available for this train.
        watch.seatTypes = Collections.singletonList(api().monitoring(sapsan.trainId).blockingGet().data.avaliableSeats.get(0).type);
        api().updateMonitoring(sapsan.trainId, watch).blockingAwait();
        // Read back after the update so the pushed payload carries the server's monitoring,
        // including the id the notification is later looked up by.
        Monitoring monitoring = api().monitoring(sapsan.trainId).blockingGet().data;

        // The service is built by Robolectric and onMessageReceived called directly, with the
        // monitoring serialized by Gson into the payload field of a data message typed monitoring.
        CommonFcmService fcm = Robolectric.buildService(CommonFcmService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "monitoring")
                .addData("payload", new Gson().toJson(monitoring))
                .build());

        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the monitoring's id; null here means the push posted
        // nothing under that id.
        Notification notification = shadowOf(notifications).getNotification(monitoring.id);
        assertNotNull(notification);
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE).contains("752"));
        assertEquals("montoring_channel", notification.getChannelId());
        // The first action is expected to be the stop action.
        Notification.Action stop = notification.actions[0];
        assertEquals(context.getString(R.string.monitoring_notification_stop_monitoring), stop.title.toString());

        // The shadow of the action's PendingIntent gives back the Intent it wraps, which must
        // target MonitoringCancelService.
        Intent stopIntent = shadowOf(stop.actionIntent).getSavedIntent();
        assertEquals(MonitoringCancelService.class.getName(), stopIntent.getComponent().getClassName());
        // Runs the cancel service with that Intent as a tap would: create, then startCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(MonitoringCancelService.class, stopIntent).create().startCommand(0, 1);
        // No notification may remain once the cancel service has run.
        assertEquals(0, shadowOf(notifications).size());
        waitFor("the monitoring to stop on the server", () -> api().monitorings().blockingGet().data.isEmpty());
    }

    /** Job 12 for two trains: each notification still opens and stops its own train after the other's push. */
    @Test
    public void twoMonitoringPushesKeepEachNotificationOnItsOwnTrain() {
        LocalDate day = LocalDate.now().plusDays(2);
        TrainSearchRequest search = new TrainSearchRequest();
        search.stationFrom = 2000000;
        search.stationTo = 2004000;
        search.dateThere = new CDateValue(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth()).toString();
        CommonFcmService fcm = Robolectric.buildService(CommonFcmService.class).create().get();
        List<Monitoring> pushed = new ArrayList<>();
        // Each push is sent right after its own monitoring is created, so the second push arrives
        // while the first notification is already posted.
        for (String number : Arrays.asList("752А", "002А")) {
            Train train = api().trains(search).blockingGet().data.trainsThere.stream()
                    .filter(t -> number.equals(t.number2)).findFirst().get();
            Monitoring.UpdateForm watch = new Monitoring.UpdateForm();
            watch.firebaseToken = "push-token";
            watch.seatTypes = Collections.singletonList(api().monitoring(train.trainId).blockingGet().data.avaliableSeats.get(0).type);
            api().updateMonitoring(train.trainId, watch).blockingAwait();
            pushed.add(api().monitoring(train.trainId).blockingGet().data);
            fcm.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("type", "monitoring").addData("payload", new Gson().toJson(pushed.get(pushed.size() - 1))).build());
        }

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The older notification is still found by the first monitoring's id after the second
        // push.
        Notification older = shadowOf(notifications).getNotification(pushed.get(0).id);
        String olderTrain = pushed.get(0).train.trainId;
        // Both its content intent's form extra and its stop action's trainId extra must still name
        // the first train, so the second push must not have rewritten them.
        assertEquals(olderTrain, ((SearchRoteForm) shadowOf(older.contentIntent).getSavedIntent().getSerializableExtra("form")).train.trainId);
        assertEquals(olderTrain, shadowOf(older.actions[0].actionIntent).getSavedIntent().getStringExtra("trainId"));
    }
}
