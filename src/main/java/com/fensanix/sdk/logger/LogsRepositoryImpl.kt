/*
 * Keeps a bounded, observable list of log lines: add appends and trims, clear empties, and both
 * publish the new list.
 */
package com.fensanix.sdk.logger

import androidx.lifecycle.LiveData
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData

/**
 * The latest log lines of the SDK, for showing in a debug build.
 */
class LogsRepositoryImpl(private val schedulers: Schedulers) {
    private val logs = StateLiveData<List<String>>(emptyList())
    private var lines: List<String> = emptyList()

    val observableLogs: LiveData<List<String>> get() = logs

    /**
     * Synchronized, so two threads appending at once cannot lose a line between reading and
     * writing lines.
     */
    @Synchronized
    fun add(line: String) {
        // Keeps the newest 500 lines. A new list is built each time, so lists already handed to
        // observers are not changed.
        lines = (lines + line).takeLast(MAX_LINES)
        logs.setValue(lines)
    }

    @Synchronized
    fun clear() {
        lines = emptyList()
        logs.setValue(lines)
    }

    private companion object {
        const val MAX_LINES = 500
    }
}
