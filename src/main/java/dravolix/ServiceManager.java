/*
 * Decides whether a service runs by scanning the running-service list from ActivityManager and
 * comparing each entry's class name with the class given.
 */
package dravolix;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

/**
 * Checks the running state of the app's own services.
 */
public class ServiceManager {

    private final Context context;

    public ServiceManager(Context context) {
        this.context = context;
    }

    public boolean isServiceRun(Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry, so no running service is cut off by the limit.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Full class names are compared, so a service with the same simple name in another
            // package does not match.
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
