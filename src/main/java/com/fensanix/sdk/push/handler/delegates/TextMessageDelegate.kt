/*
 * Turns a push payload into a system notification: handle reads the title and body from the
 * notification's localisation arguments, then posts show to the UI scheduler, which builds and
 * posts the notification. Tap action, colour and sound come from the global config when it is set.
 */
package com.fensanix.sdk.push.handler.delegates

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.pojo.push.PushData
import com.fensanix.sdk.push.handler.PushMessageDelegate
import com.fensanix.sdk.support.async.Schedulers

/**
 * Shows a chat message as a notification: the sender as the title, the text as the body. Tapping
 * it opens what the host configured in [Jivo.config].
 */
class TextMessageDelegate(
    private val sdkContext: SdkContext,
    private val schedulers: Schedulers
) : PushMessageDelegate {

    override fun handle(data: PushData) {
        // A null argument list becomes empty, so both lookups below fall back to empty strings
        // rather than failing.
        val args = data.notification.locArgs.orEmpty()
        // Argument 0 is the title and argument 1 the body; ImageGifDelegate fills the list in that
        // order.
        val title = args.getOrNull(0).orEmpty()
        val text = args.getOrNull(1).orEmpty()
        // The notification is built on the UI scheduler, so handle may be called from any thread.
        schedulers.ui.execute { show(data.u.pushId, title, text) }
    }

    private fun show(pushId: String, title: String, text: String) {
        val context = sdkContext.appContext
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // reset its importance, so calling this on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val config = Jivo.config
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
        // Without a config the notification still shows, but it has no tap intent, default colour
        // and default sound.
        if (config != null) {
            builder.setContentIntent(config.openNotification())
            // notificationColor is a colour resource id, resolved here to a colour value.
            builder.setColor(ContextCompat.getColor(context, config.notificationColor))
            config.notificationSound?.let { builder.setSound(it) }
        }
        // The notification id is derived from the push id, so a repeat push with the same id
        // replaces the earlier notification. For example, "42".hashCode() is 52*31+50 = 1662.
        manager.notify(pushId.hashCode(), builder.build())
    }

    private companion object {
        const val CHANNEL_ID = "jivo_sdk_messages"
        const val CHANNEL_NAME = "Chat"
    }
}
