package com.fensanix.sdk;

import static org.junit.Assert.fail;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the paused main looper of Robolectric while background threads (socket, network) work,
 * until a condition holds or a bound passes.
 */
public final class SdkTestLooper {
    private static final long TIMEOUT_MILLIS = 10_000;

    private SdkTestLooper() {
    }

    /** Idles the main looper until {@code condition} holds; fails with {@code what} after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.nanoTime() + TIMEOUT_MILLIS * 1_000_000L;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /** Runs what is due on the main looper now, without moving its clock. */
    public static void idle() {
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock forward and runs what falls due. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
