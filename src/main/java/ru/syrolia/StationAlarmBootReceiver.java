package ru.syrolia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * AlarmManager forgets its alarms when the device restarts; station_alarms.json keeps them, and
 * StationAlarmManager.reinitAlarms schedules the ones still ahead again.
 */
public class StationAlarmBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            StationAlarmManager.reinitAlarms(context);
        }
    }
}
