package com.fensanix.sdk.socket.support

/**
 * Waits twice as long after each failed attempt, from 2 seconds up to 64.
 */
class DefaultReconnectStrategy : ReconnectStrategy {
    private var attempt = 0

    @Synchronized
    override fun nextDelay(): Long {
        val delay = FIRST_DELAY shl minOf(attempt, MAX_DOUBLINGS)
        attempt++
        return delay
    }

    @Synchronized
    override fun reset() {
        attempt = 0
    }

    private companion object {
        const val FIRST_DELAY = 2000L
        const val MAX_DOUBLINGS = 5
    }
}
