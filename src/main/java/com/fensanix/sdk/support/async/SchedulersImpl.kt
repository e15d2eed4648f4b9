package com.fensanix.sdk.support.async

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class SchedulersImpl : Schedulers {
    private val mainHandler = Handler(Looper.getMainLooper())

    override val ui: Executor = Executor { command -> mainHandler.post(command) }

    override val io: Executor = Executors.newSingleThreadExecutor()

    override val network: Executor = Executors.newFixedThreadPool(NETWORK_THREADS)

    private companion object {
        const val NETWORK_THREADS = 3
    }
}
