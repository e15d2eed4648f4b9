package com.fensanix.sdk.logger

import android.util.Log

/**
 * Writes everything to the system log and to the logs repository.
 */
class DebugLogger(private val logsRepository: LogsRepositoryImpl) : Logger {
    override fun log(message: String) {
        Log.d(TAG, message)
        logsRepository.add(message)
    }

    override fun w(message: String) {
        Log.w(TAG, message)
        logsRepository.add(message)
    }

    private companion object {
        const val TAG = "JivoSDK"
    }
}
