package com.fensanix.sdk.socket.support

/**
 * How long to wait before the next connection attempt.
 */
interface ReconnectStrategy {
    /** Delay in milliseconds before the next attempt; each call counts as one attempt. */
    fun nextDelay(): Long

    /** A connection succeeded: the attempts start over. */
    fun reset()
}
