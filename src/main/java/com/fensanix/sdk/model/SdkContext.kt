package com.fensanix.sdk.model

import android.content.Context

/**
 * What the SDK knows about its host: the application context and the widget it serves.
 */
class SdkContext(context: Context, val widgetId: String) {
    val appContext: Context = context.applicationContext ?: context

    /** http where the setting com.fensanix.sdk.host points the SDK at a plain server on this machine. */
    val scheme: String = if (System.getProperty("com.fensanix.sdk.host", "").startsWith("http://")) "http" else "https"
}
