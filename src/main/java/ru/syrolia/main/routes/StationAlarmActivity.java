/*
 * Shows a station alarm screen that names the station, loops the chosen alarm ringtone and closes
 * itself after a set time. onCreate resolves the alarm from the intent, removes it through
 * StationAlarmManager and starts the closing timer. onResume wakes the screen and starts the
 * sound. onPause, onStop and onDestroy each call stopSound, so sound plays only while the screen
 * is in the foreground.
 */
package ru.syrolia.main.routes;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.StationAlarmManager;

public class StationAlarmActivity extends BaseActivity {

    @Inject PreferencesManager preferencesManager;
    /**
     * Holds at most one player at a time, and stopSound releases it and sets it back to null.
     */
    private MediaPlayer player;

    private void playSound(Context context, Uri data) {
        player = new MediaPlayer();

        try {
            player.setDataSource(context, data);
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            if (audioManager == null) {
                return;
            }
            // When this stream's volume is zero, nothing is played and the player stays
            // unprepared.
            if (audioManager.getStreamVolume(4) != 0) {
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                player.setLooping(true);
                player.prepare();
                player.start();
            }
        } catch (Exception e) {
            // A ringtone that cannot be opened or prepared gives way to the default alarm sound.
            player.release();
            player = null;
            // This check limits the fallback to one retry. If the default URI also fails, the
            // catch runs again but does not recurse.
            if (!Settings.System.DEFAULT_ALARM_ALERT_URI.equals(data)) {
                playSound(context, Settings.System.DEFAULT_ALARM_ALERT_URI);
            }
        }
    }

    /**
     * Prefers a serialized alarm under "alarm". Otherwise it looks up "alarmId" in stored alarms,
     * where -1 means that extra is absent. It returns null when neither yields an alarm.
     */
    private StationAlarmManager.StationAlarm resolveAlarm() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            StationAlarmManager.StationAlarm obj = (StationAlarmManager.StationAlarm) extras.getSerializable("alarm");

            if (obj != null) {
                return obj;
            }

            int alarmId = extras.getInt("alarmId", -1);
            if (alarmId == -1) {
                return null;
            }

            HashMap<Integer, StationAlarmManager.StationAlarm> alarms = StationAlarmManager.loadAlarmsFromStorage(this);

            // Guards against an id that is no longer among the stored alarms.
            if (!alarms.containsKey(alarmId)) {
                return null;
            }

            return alarms.get(alarmId);
        }

        return null;
    }


    /**
     * Its View parameter fits the shape of a layout onClick handler.
     */
    public void close(View view) {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.station_alarm, savedInstanceState);
        getInjector().inject(this);

        StationAlarmManager.StationAlarm alarm = resolveAlarm();

        // With no alarm there is nothing to show, so the screen closes at once.
        if (alarm == null) {
            finish();
        } else {
            ((TextView) findViewById(R.id.stationName))
                    .setText(alarm.stationName);
            StationAlarmManager.removeAlarm(this, alarm);
            // The setting is in seconds. For example, 45 gives 45000 ms before the timer calls
            // finish.
            int durationMillis = preferencesManager.getAlarmDuration() * 1000;

            new Timer().schedule(new TimerTask() {
                public void run() {
                    StationAlarmActivity.this.finish();
                }
            }, durationMillis);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        stopSound();
    }

    public void onPause() {
        super.onPause();
        stopSound();
    }

    public void onResume() {
        super.onResume();
        Window window = getWindow();
        // These flags let the window show over the lock screen and switch the display on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Each resume starts a new player, since the previous one was released in onPause.
        playSound(this, Uri.parse(this.preferencesManager.getAlarmRingtoneUri()));
    }

    public void onStop() {
        super.onStop();
        stopSound();
    }

    public void stopSound() {
        MediaPlayer mediaPlayer = this.player;
        // the player is left unprepared when the alarm stream is muted, so stop only a running one
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            this.player = null;
        }
    }

}
