/*
 * Checkbox that turns a station arrival alarm on or off. setData hides it when no future alarm can
 * be set for the station. Otherwise it shows the stored alarm state, and only after that does it
 * attach itself as listener, so user toggles add or remove the alarm through StationAlarmManager.
 */
package ru.syrolia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import ru.syrolia.StationAlarmManager;
import ru.syrolia.models.RouteStation;
import ru.syrolia.models.Time;

public class AlarmIcon extends AppCompatCheckBox implements CompoundButton.OnCheckedChangeListener {

    private RouteStation station;

    public AlarmIcon(Context context) {
        super(context, null);
    }

    public AlarmIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            StationAlarmManager.addAlarm(getContext(), station);
        } else {
            StationAlarmManager.removeAlarm(getContext(), station);
        }
    }

    public void setData(RouteStation station) {
        this.station = station;
        // The listener is detached before setChecked so that restoring the stored state does not
        // add or remove an alarm. It is reattached only in the branch where an alarm is possible.
        setOnCheckedChangeListener(null);
        Time alarm = station.getAlarmTime();
        // The alarm timestamp is compared in seconds. For example, if the current time is
        // 1700000000500 ms, an alarm at 1700000000 s still counts as not past, while 1699999999 s
        // hides the icon.
        if (alarm == null || !station.inRoute || alarm.timestamp < System.currentTimeMillis() / 1000) {
            // нельзя установить будильник
            setVisibility(GONE);
        } else {
            // время будильника имеется
            setChecked(StationAlarmManager.getAlarmExist(getContext(), station));
            setOnCheckedChangeListener(this);
        }
        invalidate();

    }
}
