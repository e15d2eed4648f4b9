package com.fensanix.sdk.logger

import android.util.Log

/**
 * Keeps only warnings, in the system log.
 */
class ReleaseLogger : Logger {
    override fun log(message: String) {}

    override fun w(message: String) {
        Log.w(TAG, message)
    }

    private companion object {
        const val TAG = "JivoSDK"
    }
}
