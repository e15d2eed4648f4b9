/*
 * Covers three background paths end to end: a station alarm scheduled through StationAlarmManager
 * and the ring screen it opens, alarms restored after a boot broadcast, and Firebase data messages
 * handled by CommonFcmService, both a seat-monitoring push and a support chat push. Alarms live in
 * two places, AlarmManager and the storage that loadAlarmsFromStorage reads, and the tests check
 * that both agree. Each test calls JobTestSupport.providers() first, and StandIns.start() runs
 * once for the class.
 */
package ru.syrolia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fensanix.sdk.Jivo;
import com.fensanix.sdk.di.DaggerJivoSdkComponent;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.StationAlarmManager;
import ru.syrolia.common.fcm.CommonFcmService;
import ru.syrolia.main.routes.StationAlarmActivity;
import ru.syrolia.models.RouteStation;
import ru.syrolia.models.Station2;
import ru.syrolia.models.Time;
import ru.syrolia.support.ui.chat.JivoAppInitializer;
import ru.syrolia.support.ui.chat.SupportChatActivity;
import ru.syrolia.support.ui.chat.SupportChatFragment;

@RunWith(RobolectricTestRunner.class)
public class AlarmAndPushJobTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @Test
    public void stationAlarmIsScheduledAndItsRingScreenNamesTheStation() {
        JobTestSupport.providers();
        Application app = RuntimeEnvironment.getApplication();
        RouteStation stop = new RouteStation();
        stop.station = new Station2();
        stop.station.code = 2004001;
        stop.station.name = "Санкт-Петербург-Главный";
        stop.arrivalTime = new Time();
        // The arrival is one hour ahead, in epoch seconds, the unit Time.timestamp holds.
        stop.arrivalTime.timestamp = System.currentTimeMillis() / 1000 + 3600;

        // addAlarm both schedules the alarm and records the stop, so getAlarmExist can find it
        // afterwards.
        StationAlarmManager.addAlarm(app, stop);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // AlarmManager works in milliseconds, so the stored seconds are multiplied by 1000: an
        // arrival at t s triggers at t × 1000 ms, as a wake-up on wall-clock time.
        assertEquals(stop.arrivalTime.timestamp * 1000, alarm.getTriggerAtMs());
        assertTrue(StationAlarmManager.getAlarmExist(app, stop));

        // The saved intent is what the system would deliver when the alarm fires; it targets the
        // ring activity directly.
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(StationAlarmActivity.class.getName(), ring.getComponent().getClassName());
        // Opening the ring screen consumes the alarm: the screen stays open, while the stop is
        // removed from storage and the scheduled alarm is cancelled, as the checks below show.
        StationAlarmActivity screen = Robolectric.buildActivity(StationAlarmActivity.class, ring).setup().get();
        assertEquals("Санкт-Петербург-Главный", ((TextView) screen.findViewById(R.id.stationName)).getText().toString());
        assertFalse(screen.isFinishing());
        assertFalse(StationAlarmManager.getAlarmExist(app, stop));
        assertTrue(StationAlarmManager.loadAlarmsFromStorage(app).isEmpty());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void afterARestartStoredAlarmsAheadAreScheduledAgainAndPassedOnesDropped() {
        JobTestSupport.providers();
        Application app = RuntimeEnvironment.getApplication();
        // The manager is kept so the loop below can cancel alarms as a restart would.
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // One stop an hour ahead and one an hour behind.
        RouteStation ahead = alarmStop(2004001, 3600);
        RouteStation passed = alarmStop(2000000, -3600);
        StationAlarmManager.addAlarm(app, ahead);
        StationAlarmManager.addAlarm(app, passed);
        ShadowAlarmManager alarms = shadowOf(manager);
        // The device restarts: AlarmManager forgets both, the stored file stays.
        while (alarms.peekNextScheduledAlarm() != null) {
            // Each cancel removes the head alarm, so the loop ends once both are gone; the stored
            // records are left in place.
            manager.cancel(alarms.peekNextScheduledAlarm().operation);
        }

        // The boot broadcast reaches the app's receiver; idling lets it run on the main looper.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        JobTestSupport.idle();
        // Only the stop still ahead is scheduled again, at its arrival in milliseconds; the passed
        // one is deleted, leaving one stored record.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(ahead.arrivalTime.timestamp * 1000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(1, StationAlarmManager.loadAlarmsFromStorage(app).size());
        assertFalse(StationAlarmManager.getAlarmExist(app, passed));
    }

    /**
     * Builds a stop arriving secondsFromNow from the current time, where a negative value gives a
     * stop already passed; the name is formed from the code so each stop differs.
     */
    private static RouteStation alarmStop(int code, long secondsFromNow) {
        RouteStation stop = new RouteStation();
        stop.station = new Station2();
        stop.station.code = code;
        stop.station.name = "Станция " + code;
        stop.arrivalTime = new Time();
        stop.arrivalTime.timestamp = System.currentTimeMillis() / 1000 + secondsFromNow;
        return stop;
    }

    @Test
    public void monitoringPushBecomesASeatsNotification() {
        JobTestSupport.providers();
        // Created but not started, so onMessageReceived is called directly, as Firebase would call
        // it.
        CommonFcmService service = Robolectric.buildService(CommonFcmService.class).create().get();
        // The payload is JSON carried as a string inside the data map; departure is a day ahead,
        // and avaliableSeats is spelled as the payload spells it.
        String payload = "{\"id\":7,\"train\":{\"number\":\"752А\",\"number2\":\"752А\","
                + "\"stationFrom\":{\"code\":2000000,\"name\":\"Москва\"},\"stationTo\":{\"code\":2004000,\"name\":\"Санкт-Петербург\"},"
                + "\"departureTime\":{\"timestamp\":" + (System.currentTimeMillis() / 1000 + 86400) + ",\"zone\":\"Europe/Moscow\",\"isMoscow\":true}},"
                + "\"monitoredSeats\":[\"SITTING\"],"
                + "\"avaliableSeats\":[{\"title\":\"Сидячий\",\"type\":\"SITTING\",\"minPrice\":3200,\"freeCount\":5}]}";
        // The type value selects the monitoring handler; payload carries the train and the seats
        // found.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "monitoring").addData("payload", payload).build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, titled with the train number and listing the seat
        // class that appeared.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Появились места в поезде 752А", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Сидячий"));
    }

    @Test
    public void chatPushMarksTheChatUnreadAndItsNotificationOpensTheSupportChat() throws Exception {
        JobTestSupport.providers();
        Application app = RuntimeEnvironment.getApplication();
        // The chat SDK keeps its graph in a static that outlives the App of an earlier test in this
        // JVM; a phone starts each process fresh, so the app's own initialisation runs again.
        if (shadowOf(app).peekNextStartedService() == null) {
            // The component is cleared before init so the new graph is built against this test's
            // App.
            Jivo.jivoSdkComponent = null;
            new JivoAppInitializer().init(app);
        }
        // The SDK asked for its socket service at the app's start; once connected the server names the client.
        ServiceController<JivoWebSocketService> socket = Robolectric.buildService(
                JivoWebSocketService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The repositories are taken from the component's providers, so the test reads the same
        // state the SDK updates.
        DaggerJivoSdkComponent component = (DaggerJivoSdkComponent) Jivo.getJivoSdkComponent();
        ProfileRepository profile = (ProfileRepository) component.provideProfileRepositoryProvider.get();
        HistoryRepository history = (HistoryRepository) component.provideHistoryRepositoryProvider.get();
        // An empty profile id means the server has not yet named the client, and the push below
        // must address that id.
        JobTestSupport.waitUntil("the chat server to name the client", () -> !profile.getId().isEmpty());
        // Nothing is unread before the push arrives.
        assertFalse(history.getState().getHasUnreadMessages());

        // The chat service's data message, as Firebase hands it to the app's messaging service.
        Robolectric.setupService(CommonFcmService.class).onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("u", "{\"jivosdk\":true,\"user\":\"client:" + profile.getId() + "\",\"push_id\":\"push-1\"}")
                .addData("notification", "{\"loc_key\":\"JV_MESSAGE\",\"loc_args\":[\"Operator\",\"Билет в разделе «Мои билеты»\"]}")
                .build());
        // Idling lets the work posted by the handler run before the checks.
        JobTestSupport.idle();

        // The chat push marks the history unread and posts a notification with the operator as
        // title and the message from loc_args as text.
        assertTrue(history.getState().getHasUnreadMessages());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Operator", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Билет в разделе «Мои билеты»", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The delivery report of push-1 reaches the chat server asynchronously, so the test polls
        // the server's client list for it.
        JobTestSupport.waitUntil("the delivery report at the chat server", () -> chatClients().contains("push-1"));

        // A tap on the notification opens the support chat on its own screen.
        notification.contentIntent.send();
        // Under Robolectric, send() records the activity start in the shadow application instead
        // of launching it, so the intent is taken from there and the activity is built by hand.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SupportChatActivity.class.getName(), open.getComponent().getClassName());
        SupportChatActivity chat = Robolectric.buildActivity(SupportChatActivity.class, open).setup().get();
        JobTestSupport.idle();
        // The chat screen holds SupportChatFragment in R.id.content, with its input field shown.
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SupportChatFragment);
        assertTrue(chat.findViewById(R.id.inputText).isShown());
        // Ends the socket service started above, so its connection does not carry over into later
        // tests.
        socket.destroy();
    }

    /** The chat stand-in's view of its clients, with the push deliveries they reported. */
    private static String chatClients() {
        // Reads the operator/clients page of the chat server over plain HTTP; any read failure
        // fails the test as an AssertionError.
        try (InputStream in = new URL(StandIns.chat.baseUrl() + "operator/clients").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
