/*
 * Receives Firebase Cloud Messaging events and fans each one out to a fixed list of listeners
 * built in onCreate: monitoring notifications first, then chat pushes. Each listener runs inside
 * its own try block, so a Throwable from one is recorded to Crashlytics and the next listener in
 * the list still runs.
 */
package ru.syrolia.common.fcm;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import ru.syrolia.App;
import ru.syrolia.di.Injector;
import ru.syrolia.support.ui.chat.ChatPushService;
import ru.syrolia.timetable.monitoring.messaging.MonitoringNotifyService;

public class CommonFcmService extends FirebaseMessagingService {

    private final List<FcmListenerInterface> listeners = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Injector injector = ((App) getApplicationContext()).getInjector();
        // Clearing first keeps the list at exactly these two listeners even if onCreate runs again
        // on the same instance.
        listeners.clear();
        listeners.add(new MonitoringNotifyService(this, injector.preferencesManager(), injector.api()));
        listeners.add(new ChatPushService());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        for (FcmListenerInterface fli : listeners) {
            try {
                fli.onMessageReceived(message);
            } catch (Throwable th) {
                FirebaseCrashlytics.getInstance().recordException(th);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        for (FcmListenerInterface fli : listeners) {
            try {
                fli.onNewToken(token);
            } catch (Throwable th) {
                FirebaseCrashlytics.getInstance().recordException(th);
            }
        }
    }
}
