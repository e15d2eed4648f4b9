/*
 * A started service that, for the train id in the intent, asks the API to delete monitoring in the
 * background and dismisses the notification whose id also comes with the intent. The API field is
 * injected in onCreate, before any start command uses it.
 */
package ru.syrolia.timetable.monitoring.messaging;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import dravolix.activity.BaseService;

import ru.syrolia.api.ApiInterface;

public class MonitoringCancelService extends BaseService {

    @Inject
    ApiInterface api;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service only handles start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The request runs on the io scheduler without blocking, so the notification is canceled
        // right away rather than after the request finishes; errors are recorded to Crashlytics.
        api.deleteMonitoring(intent.getStringExtra("trainId"))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        MonitoringCancelService::onCompleteAction,
                        MonitoringCancelService::onErrorAction
                );

        NotificationManager systemService = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (systemService != null) {
            // A missing notifyId defaults to 0.
            systemService.cancel(intent.getIntExtra("notifyId", 0));
        }

        // The service is not recreated with this command if its process is killed.
        return START_NOT_STICKY;
    }

    private static void onCompleteAction() throws Exception {

    }

    private static void onErrorAction(Throwable throwable) throws Exception {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
