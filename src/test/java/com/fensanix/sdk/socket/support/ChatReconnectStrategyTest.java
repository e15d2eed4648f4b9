/*
 * Checks the delays DefaultReconnectStrategy hands out: they double from 2000 ms to a ceiling of
 * 64000 ms, reached on the sixth call, and return to 2000 ms after reset.
 */
package com.fensanix.sdk.socket.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChatReconnectStrategyTest {

    @Test
    public void delayDoublesFromTwoSecondsAndStopsAtSixtyFour() {
        DefaultReconnectStrategy strategy = new DefaultReconnectStrategy();
        long[] expected = {2000, 4000, 8000, 16000, 32000, 64000, 64000, 64000};
        for (int attempt = 0; attempt < expected.length; attempt++) {
            assertEquals("attempt " + attempt, expected[attempt], strategy.nextDelay());
        }
    }

    @Test
    public void resetStartsTheAttemptsOver() {
        DefaultReconnectStrategy strategy = new DefaultReconnectStrategy();
        strategy.nextDelay();
        strategy.nextDelay();
        strategy.nextDelay();
        strategy.reset();
        assertEquals(2000, strategy.nextDelay());
        assertEquals(4000, strategy.nextDelay());
        // Forty more calls hold the delay at the ceiling, and reset still brings it back to 2000
        // ms.
        for (int attempt = 0; attempt < 40; attempt++) {
            strategy.nextDelay();
        }
        strategy.reset();
        assertEquals(2000, strategy.nextDelay());
    }
}
