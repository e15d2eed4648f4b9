/*
 * Schedules wake-up alarms that open StationAlarmActivity at a route station's alarm time, and
 * mirrors each one into a JSON file so it can be registered again later. Adding or removing first
 * acts on the system AlarmManager through a PendingIntent built for the alarm id. It then rewrites
 * the file by loading it, changing one entry and saving the whole list. reinitAlarms replays the
 * file, dropping past alarms and re-registering future ones. Scheduling and reinitAlarms treat
 * timeStamp as seconds.
 */
package ru.syrolia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import dravolix.helpers.CFileHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.syrolia.common.PendingIntentUtils;
import ru.syrolia.main.routes.StationAlarmActivity;
import ru.syrolia.models.RouteStation;

public class StationAlarmManager {

    /**
     * File name passed to CFileHelper; it holds every alarm as one JSON array, and each change
     * rewrites it whole.
     */
    private final static String dataFile = "station_alarms.json";

    /**
     * Serializable record of one alarm; Gson fills the public fields through the no-arg
     * constructor when loading.
     */
    public static class StationAlarm implements Serializable {
        public Integer id;
        public String stationName;
        public Long timeStamp;

        public StationAlarm() { }

        public static int getAlarmId(RouteStation station) {
            return station.station.code + (int)(station.getAlarmTime().timestamp / 1000L);
        }

        public StationAlarm(RouteStation station) {
            id = getAlarmId(station);
            stationName = station.station.name;
            timeStamp = station.getAlarmTime().timestamp;
        }
    }

    public static void addAlarm(Context context, RouteStation station) {
        addAlarm(context, new StationAlarm(station));
    }

    public static void addAlarm(Context context, StationAlarm alarm) {

        // getIntent builds an equal intent for an equal id, and AlarmManager.set with a matching
        // PendingIntent replaces the earlier alarm, so re-adding an alarm does not duplicate it.
        PendingIntent intent = getIntent(context, alarm, true);

        // Seconds to milliseconds, for example 3600 becomes 3600000; the arithmetic is done in
        // long because timeStamp unboxes to long.
        long time = alarm.timeStamp * 1000;

        AlarmManager alarmManager = getAlarmManager(context);

        alarmManager.set(AlarmManager.RTC_WAKEUP, time, intent);

        addAlarmToStorage(context, alarm);
    }

    public static void removeAlarm(Context context, RouteStation station) {
        removeAlarm(context, new StationAlarm(station));
    }

    public static void removeAlarm(Context context, StationAlarm alarm) {

        // Created with FLAG_UPDATE_CURRENT even for removal so a PendingIntent always exists to
        // cancel; cancelling it both in AlarmManager and on itself makes the FLAG_NO_CREATE lookup
        // in getAlarmExist find nothing afterwards.
        PendingIntent intent = getIntent(context, alarm, true);

        AlarmManager alarmManager = getAlarmManager(context);
        alarmManager.cancel(intent);
        intent.cancel();

        removeAlarmFromStorage(context, alarm);
    }

    /**
     * Checks only for a live PendingIntent, not the JSON file; FLAG_NO_CREATE yields null when
     * none exists.
     */
    public static boolean getAlarmExist(Context context, RouteStation station) {
        return getIntent(context, new StationAlarm(station),false) != null;
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getIntent(Context context, StationAlarm alarm, boolean create) {

        Intent intent = new Intent(context, StationAlarmActivity.class);
        intent.putExtra("alarmId", alarm.id.intValue());

        int flags = create
                ? PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_NO_CREATE;

        return PendingIntentUtils.factoryPendingIntentActivity(context,
                alarm.id,
                intent,
                flags);
    }

    public static void reinitAlarms(Context context) {

        // Current time in whole seconds, the same unit as timeStamp.
        long timestamp = System.currentTimeMillis() / 1000;

        HashMap<Integer, StationAlarm> alarms =  loadAlarmsFromStorage(context);

        // Iterates the locally loaded map, so the removeAlarm and addAlarm calls that reload and
        // rewrite the file do not change it during the loop; an alarm due in the current second is
        // re-added because the comparison is strict.
        for(Integer id : alarms.keySet()) {
            StationAlarm alarm = alarms.get(id);
            if(alarm.timeStamp < timestamp) {
                removeAlarm(context, alarm);
            } else {
                addAlarm(context, alarm);
            }
        }
    }

    private static void addAlarmToStorage(Context context, StationAlarm alarm) {
        // Load, modify, save: an alarm whose id is already stored replaces the earlier entry.
        HashMap<Integer, StationAlarm> alarms = loadAlarmsFromStorage(context);
        alarms.put(alarm.id, alarm);
        saveAlarmsToStorage(context, alarms);
    }

    private static void removeAlarmFromStorage(Context context, StationAlarm alarm) {
        HashMap<Integer, StationAlarm> alarms = loadAlarmsFromStorage(context);
        alarms.remove(alarm.id);
        saveAlarmsToStorage(context, alarms);
    }

    private static void saveAlarmsToStorage(Context context, HashMap<Integer, StationAlarm> alarms) {

        // Only the values are written, since each id is read back from its object when loading.
        ArrayList<StationAlarm> list = new ArrayList<>(alarms.values());

        String data = new Gson().toJson(list);

        CFileHelper.write(context, dataFile, data);
    }

    /**
     * Returns an empty map when readString gives null; if parsing fails partway, entries read
     * before the failure are kept and a toast reports the error.
     */
    public static HashMap<Integer, StationAlarm> loadAlarmsFromStorage(Context context) {

        HashMap<Integer, StationAlarm> list =  new HashMap<>();

        String data = CFileHelper.readString(context, dataFile);

        if(data == null) return list;

        try {
            Gson gson = new Gson();

            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // Each array element is turned back into a string and parsed by Gson into a
                // StationAlarm, then keyed by its id, so a later duplicate id overwrites an
                // earlier one.
                StationAlarm alarm = gson.fromJson(obj.toString(), StationAlarm.class);
                list.put(alarm.id, alarm);
            }

        }
        catch(Throwable t) {
            Toast.makeText(context, R.string.error_load_alarms, Toast.LENGTH_LONG).show();
        }

        return list;
    }
}
