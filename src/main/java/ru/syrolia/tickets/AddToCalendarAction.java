/*
 * Adds a train order's trip to the device calendar. run asks for calendar read and write
 * permissions and, once they are granted, calls process. process skips an order whose title
 * already has an instance in the trip's time span; otherwise it inserts the event into the visible
 * primary calendar, adds a reminder unless the preference is -1, and shows a toast for the
 * outcome. Times are taken as Moscow times in the Europe/Moscow zone, and failures are recorded in
 * Crashlytics rather than thrown.
 */
package ru.syrolia.tickets;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.time.ZoneId;
import java.util.TimeZone;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.models.Time;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.ui.view.TrainOrderViewActivity;

public class AddToCalendarAction {
    private final PreferencesManager preferencesManager;
    /**
     * Controls only the toasts; Crashlytics reports still happen when it is false.
     */
    private boolean notify = true;

    private AddToCalendarAction(PreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;
    }

    public static AddToCalendarAction create(PreferencesManager preferencesManager) {
        return new AddToCalendarAction(preferencesManager);
    }

    /**
     * Start and end come from departure and arrival through getTimestamp, and the event is marked
     * confirmed, not all-day, with the alarm flag set.
     */
    @SuppressLint("MissingPermission") // разрешения запрашиваются в run()
    private Uri createCalendarEvent(Context context, TrainOrder order) {
        long start = getTimestamp(order.train.departureTime);
        long end = getTimestamp(order.train.arrivalTime);
        long calID = getCalendarId(context);

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.TITLE, getTitle(context, order));
        values.put(CalendarContract.Events.DESCRIPTION, getDescription(context, order));
        values.put(CalendarContract.Events.CALENDAR_ID, calID);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
        values.put(CalendarContract.Events.ALL_DAY, 0);
        values.put(CalendarContract.Events.HAS_ALARM, true);

        // May return null if the provider refuses the insert. process() reports that as an error.
        return context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    @SuppressLint("MissingPermission") // разрешения запрашиваются в run()
    private void createCalendarReminder(Context context, Uri uri, int delay) {
        ContentValues reminders = new ContentValues();
        // The reminder is tied to the new event through the id at the end of the URI that the
        // event insert returned.
        reminders.put(CalendarContract.Reminders.EVENT_ID, uri.getLastPathSegment());
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_DEFAULT);
        reminders.put(CalendarContract.Reminders.MINUTES, delay);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);
    }

    /**
     * Returns the id of the first calendar that is both visible and primary, or 1 when there is no
     * match or the cursor is null; the cursor is closed on both paths.
     */
    @SuppressLint("MissingPermission") // разрешения запрашиваются в run()
    private int getCalendarId(Context context) {
        String[] projection = { CalendarContract.Calendars._ID };
        String selection = CalendarContract.Calendars.VISIBLE + " = ? AND " + CalendarContract.Calendars.IS_PRIMARY + " = ?";
        String[] selectionArgs = new String[] { "1", "1" };

        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selectionArgs, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            cursor.close();
            return id;
        } else {
            if (cursor != null) cursor.close();
            return 1;
        }
    }

    private String getDescription(Context context, TrainOrder order) {
        return TrainOrderViewActivity.orderDescription(context, order, preferencesManager.getTimeType(), false);
    }

    private long getTimestamp(Time time) {
        // Reads the order's Moscow time as Europe/Moscow wall-clock time; for example, 10:00
        // Moscow becomes the instant 07:00 UTC, since Moscow is UTC+3.
        ZoneId zoneId = ZoneId.of("Europe/Moscow");
        return time.getPreffered(Time.Type.MOSCOW).atZone(zoneId).toInstant().toEpochMilli();
    }

    private String getTitle(Context context, TrainOrder order) {
        return context.getString(R.string.trip_calenadar_title, order.stationDeparture.name, order.stationArrival.name, order.train.number2);
    }

    /**
     * Queries instances in the trip's start-to-end range that match the title as search text, and
     * any row counts as a duplicate. Errors are reported and answered with false, so process goes
     * on to insert.
     */
    private boolean isEventExist(Context context, TrainOrder order) {
        try {
            String[] projection = { CalendarContract.Instances._ID, CalendarContract.Instances.BEGIN, CalendarContract.Instances.END, CalendarContract.Instances.EVENT_ID };
            long startMillis = getTimestamp(order.train.departureTime);
            long endMillis = getTimestamp(order.train.arrivalTime);

            String title = getTitle(context, order);
            Cursor cursor = CalendarContract.Instances.query(context.getContentResolver(), projection, startMillis, endMillis, title);

            boolean exists = cursor.getCount() > 0;
            cursor.close();
            return exists;
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
            return false;
        }
    }

    private void notify(Context context, @StringRes int text) {
        if (!notify) {
            return;
        }

        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the steps in order: duplicate check, event insert, optional reminder, success toast.
     * Any throwable, including the null URI turned into IllegalStateException, is reported and
     * shown as the error toast, so nothing reaches the caller.
     */
    public void process(Context context, TrainOrder order) {
        try {
            if (isEventExist(context, order)) {
                notify(context, R.string.order_already_in_calendar);
                return;
            }

            Uri uri = createCalendarEvent(context, order);
            if (uri == null) {
                throw new IllegalStateException("Calendar event insert returned null");
            }

            // -1 означает, что напоминание не нужно
            int delay  = preferencesManager.remindersDalayInMinutes();
            if (delay != -1) {
                createCalendarReminder(context, uri, delay);
            }

            notify(context, R.string.added_to_calendar);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
            notify(context, R.string.added_to_calendar_error);
        }
    }
    /**
     * The subscription is added to the activity's disposables, and a denied request ends silently,
     * without a toast.
     */
    public void run(TrainOrderViewActivity activity, TrainOrder order) {
        Disposable disposable = new RxPermissions(activity)
                .request(READ_CALENDAR, WRITE_CALENDAR)
                .subscribe(granted -> {
                    if (!granted) return;
                    process(activity, order);
                });

        activity.disposables().add(disposable);
    }

    /**
     * Returns this so it can be chained after create, e.g.
     * create(prefs).disableNotify().process(context, order).
     */
    public AddToCalendarAction disableNotify() {
        this.notify = false;
        return this;
    }
}
