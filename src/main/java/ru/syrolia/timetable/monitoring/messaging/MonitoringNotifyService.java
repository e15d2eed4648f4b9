/*
 * Turns push messages whose "type" is "monitoring" into a system notification about free seats on
 * a watched train, and sends new push tokens to the server. onMessageReceived parses the JSON
 * "payload" into a Monitoring and builds a one-line text and a multi-line summary from its
 * monitored seats that have free places. It then makes sure the channel exists and posts the
 * notification under the monitoring id. Two PendingIntents, keyed by that same id, open the train
 * screen or start MonitoringCancelService. onNewToken reports the token through the api and
 * discards both completion and errors.
 */
package ru.syrolia.timetable.monitoring.messaging;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiAsyncTransformer;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.PendingIntentUtils;
import ru.syrolia.common.fcm.FcmListenerInterface;
import ru.syrolia.timetable.api.updateToken.UpdateTokenRequest;
import ru.syrolia.timetable.monitoring.models.Monitoring;
import ru.syrolia.timetable.trains.ui.TrainViewActivity;
import ru.syrolia.utils.TimeUtils;

public class MonitoringNotifyService implements FcmListenerInterface {
    /**
     * Used both when creating the channel and in the builder, so the two must stay equal; Android
     * keeps user settings per channel id, so a new id starts a fresh channel.
     */
    private static final String MONITORING_NOTIFICATION_CHANNEL_ID = "montoring_channel";

    private final Gson gson = new Gson();

    private final PreferencesManager preferencesManager;
    private final Context context;
    private final ApiInterface api;

    public MonitoringNotifyService(Context context, PreferencesManager preferencesManager, ApiInterface api) {
        this.context = context;
        this.preferencesManager = preferencesManager;
        this.api = api;
    }

    /**
     * The monitoring id is the request code, which keeps cancel intents for different monitorings
     * apart, while FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same id;
     * notifyId matches the id later passed to notify.
     */
    private PendingIntent createCancelMonitoringIntent(Monitoring monitoring) {
        Intent intent = new Intent(context, MonitoringCancelService.class);
        intent.putExtra("trainId", monitoring.train.trainId);
        intent.putExtra("notifyId", monitoring.id);
        return PendingIntentUtils.factoryPendingIntentService(context,
                monitoring.id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * Shares the request code with the cancel intent, but one targets an activity and the other a
     * service, so the two PendingIntents do not replace each other.
     */
    private PendingIntent createMonitoringIntent(Monitoring monitoring) {
        Intent intent = new Intent(context, TrainViewActivity.class);
        intent.putExtra("form", monitoring.toSearchRouteForm());
        return PendingIntentUtils.factoryPendingIntentActivity(context,
                monitoring.id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A missing key yields null, and calling equals on the literal handles that, so messages
        // of any other type are silently ignored.
        String type = remoteMessage.getData().getOrDefault("type", null);
        if ("monitoring".equals(type)) {
            Monitoring monitoring = gson.fromJson(
                    remoteMessage.getData().getOrDefault("payload", null),
                    Monitoring.class
            );

            String title = context.getString(R.string.monitoring_notification_title, monitoring.train.number);
            List<String> seatsInfo = new ArrayList<>();
            // Each entry reads as the title, the pluralised count, the "from" text, then the
            // price; for example "Coupe", freeCount 3 and minPrice 2500 give "Coupe " + the plural
            // form for 3 + the from text + "2500 ₽;".
            for (Monitoring.AvaliableSeat seat : monitoring.getMonitoredNotEmptyAvaliableSeats()) {
                seatsInfo.add(
                        seat.title + " " +
                        context.getResources().getQuantityString(
                                R.plurals.seat_count_plural,
                                seat.freeCount,
                                seat.freeCount) +
                        context.getString(R.string.from_with_spaces) +
                        seat.minPrice + " ₽;");
            }

            // The collapsed text joins the entries with spaces, while the expanded summary adds
            // the route and the departure time in the user's chosen time type, with one entry per
            // line.
            String message = TextUtils.join(" ", seatsInfo);
            String summary = monitoring.train.stationFrom.name + " → " + monitoring.train.stationTo.name + "\n\n" +
                    TimeUtils.formatTemplate(context,
                            context.getString(R.string.monitoring_notification_departure_date_time),
                            monitoring.train.departureTime,
                            preferencesManager.getTimeType()) + "\n\n" +
                    TextUtils.join(" \n", seatsInfo);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            // The channel only exists on API 26+; below that createNotificationChannel does nothing.
            // The importance is not known from the original; HIGH matches PRIORITY_MAX below.
            NotificationChannelCompat channel = new NotificationChannelCompat.Builder(
                    MONITORING_NOTIFICATION_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                    .setName(context.getString(R.string.monitoring_notification_chanel_name))
                    .setShowBadge(true)
                    .setLightsEnabled(false)
                    .setVibrationEnabled(false)
                    .build();
            // This runs on every message; creating a channel that already exists does not reset
            // the importance or vibration the user has changed.
            notificationManager.createNotificationChannel(channel);
            String cancelText = context.getString(R.string.monitoring_notification_stop_monitoring);

            // Priority, sound and the vibrate pattern (wait 500 ms, vibrate 1000 ms) affect only
            // devices without channels; on newer ones the channel settings above apply instead.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                    context,
                    MONITORING_NOTIFICATION_CHANNEL_ID
            )
                    .setSmallIcon(R.drawable.ic_round_find_replace_24px)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(summary))
                    .setAutoCancel(true)
                    .addAction(new NotificationCompat.Action(
                            0,
                            cancelText,
                            createCancelMonitoringIntent(monitoring)))
                    .setContentIntent(
                            createMonitoringIntent(monitoring))
                    .setVibrate(new long[]{500, 1000});

            // Because the id is the monitoring id, a later message for the same monitoring
            // replaces this notification instead of adding a second one.
            notificationManager.notify(monitoring.id, notificationBuilder.build());
        }
    }

    @Override
    public void onNewToken(String token) {
        UpdateTokenRequest requestToken = new UpdateTokenRequest();
        requestToken.token = token;

        // Failures are dropped with no retry, so the server keeps the old token until the next
        // onNewToken call.
        api.updateMonitoringUserToken(requestToken)
                .compose(ApiAsyncTransformer.completable())
                .subscribe(() -> {}, e -> {});
    }
}
