/*
 * Builds activity and service PendingIntents that are always immutable, because FLAG_IMMUTABLE is
 * ORed into whatever flags the caller passes.
 */
package ru.syrolia.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingIntentUtils {

    /**
     * Callers cannot get a mutable intent here: passing 0 still gives FLAG_IMMUTABLE, and passing
     * FLAG_UPDATE_CURRENT gives both flags.
     */
    public static PendingIntent factoryPendingIntentActivity(Context context, int requestCode,
                                                             Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE | flags);
    }

    /**
     * Same rule as the activity variant, but the PendingIntent starts a service.
     */
    public static PendingIntent factoryPendingIntentService(Context context, int requestCode,
                                                            Intent intent, int flags) {
        return PendingIntent.getService(context, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE | flags);
    }
}
