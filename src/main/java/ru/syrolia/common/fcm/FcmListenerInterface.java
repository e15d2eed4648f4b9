/*
 * Contract for one FCM consumer; both methods may throw anything, and the dispatcher records it.
 */
package ru.syrolia.common.fcm;

import com.google.firebase.messaging.RemoteMessage;

public interface FcmListenerInterface {
    void onMessageReceived(RemoteMessage message) throws Throwable;
    void onNewToken(String token) throws Throwable;
}
