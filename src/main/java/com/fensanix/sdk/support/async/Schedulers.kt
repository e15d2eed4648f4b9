package com.fensanix.sdk.support.async

import java.util.concurrent.Executor

/**
 * Where the SDK runs its work: the main thread, disk work and network calls.
 */
interface Schedulers {
    val ui: Executor
    val io: Executor
    val network: Executor
}
