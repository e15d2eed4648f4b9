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

import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.StationAlarmManager;
import ru.syrolia.common.fcm.CommonFcmService;
import ru.syrolia.main.routes.StationAlarmActivity;
import ru.syrolia.models.RouteStation;
import ru.syrolia.models.Station2;
import ru.syrolia.models.Time;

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
        stop.arrivalTime.timestamp = System.currentTimeMillis() / 1000 + 3600;

        StationAlarmManager.addAlarm(app, stop);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(stop.arrivalTime.timestamp * 1000, alarm.getTriggerAtMs());
        assertTrue(StationAlarmManager.getAlarmExist(app, stop));

        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(StationAlarmActivity.class.getName(), ring.getComponent().getClassName());
        StationAlarmActivity screen = Robolectric.buildActivity(StationAlarmActivity.class, ring).setup().get();
        assertEquals("Санкт-Петербург-Главный", ((TextView) screen.findViewById(R.id.stationName)).getText().toString());
        assertFalse(screen.isFinishing());
        assertFalse(StationAlarmManager.getAlarmExist(app, stop));
        assertTrue(StationAlarmManager.loadAlarmsFromStorage(app).isEmpty());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void monitoringPushBecomesASeatsNotification() {
        JobTestSupport.providers();
        CommonFcmService service = Robolectric.buildService(CommonFcmService.class).create().get();
        String payload = "{\"id\":7,\"train\":{\"number\":\"752А\",\"number2\":\"752А\","
                + "\"stationFrom\":{\"code\":2000000,\"name\":\"Москва\"},\"stationTo\":{\"code\":2004000,\"name\":\"Санкт-Петербург\"},"
                + "\"departureTime\":{\"timestamp\":" + (System.currentTimeMillis() / 1000 + 86400) + ",\"zone\":\"Europe/Moscow\",\"isMoscow\":true}},"
                + "\"monitoredSeats\":[\"SITTING\"],"
                + "\"avaliableSeats\":[{\"title\":\"Сидячий\",\"type\":\"SITTING\",\"minPrice\":3200,\"freeCount\":5}]}";
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "monitoring").addData("payload", payload).build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Появились места в поезде 752А", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Сидячий"));
    }
}
