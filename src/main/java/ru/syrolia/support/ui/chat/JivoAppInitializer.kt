/*
 * Plants the debug logger and initialises the chat SDK at app start. It gives the SDK a Config
 * with the welcome string, the default notification sound, the primary colour, and a factory for a
 * PendingIntent that opens SupportChatActivity.
 */
package ru.syrolia.support.ui.chat

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.support.builders.Config
import ru.syrolia.R
import ru.syrolia.common.PendingIntentUtils
import timber.log.Timber

class JivoAppInitializer {

    /**
     * With a fixed request code and FLAG_UPDATE_CURRENT, repeated calls update the same
     * PendingIntent instead of creating new ones.
     */
    private fun factoryChatIntent(context: Context): PendingIntent {
        val intent = Intent(context, SupportChatActivity::class.java)
        return PendingIntentUtils.factoryPendingIntentActivity(
            context, 2130, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun init(context: Context) {
        try {
            Timber.plant(Timber.DebugTree())
            Jivo.init(context)
            // The intent is passed as a lambda, so the PendingIntent is built only when the SDK
            // calls it.
            Jivo.config =
                Config(
                    R.string.chat_welcome,
                    { factoryChatIntent(context) },
                    Settings.System.DEFAULT_NOTIFICATION_URI,
                    R.color.color_primary
                )
        } catch (e: Throwable) {
            // Any setup failure is reported to Crashlytics rather than crashing app start.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
