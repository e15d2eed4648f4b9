package com.fensanix.sdk.model

import android.content.Context

/**
 * What the SDK knows about its host: the application context and the widget it serves.
 */
class SdkContext(context: Context, val widgetId: String) {
    val appContext: Context = context.applicationContext ?: context
}
