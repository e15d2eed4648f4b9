package com.fensanix.sdk.logger

/**
 * Log of the SDK.
 */
interface Logger {
    fun log(message: String)

    fun w(message: String)
}
