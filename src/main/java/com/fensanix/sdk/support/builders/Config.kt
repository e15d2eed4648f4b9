package com.fensanix.sdk.support.builders

import android.app.PendingIntent
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * How the host wants the chat presented: the welcome text, what a notification opens, the
 * notification sound and the accent colour.
 */
class Config(
    @StringRes val welcomeMessage: Int,
    val openNotification: () -> PendingIntent,
    val notificationSound: Uri?,
    @ColorRes val notificationColor: Int
)
