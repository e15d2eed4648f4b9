/*
 * Thread-visible on/off flag that starts at a chosen value and can only be switched off
 * afterwards.
 */
package ru.syrolia.utils;

import java.util.concurrent.atomic.AtomicBoolean;

public class ActiveFlag {

    private final AtomicBoolean value;

    public ActiveFlag(boolean firstValue) {
        value = new AtomicBoolean(firstValue);
    }

    public boolean isActive() {
        return value.get();
    }

    public void markAsNotActive() {
        value.set(false);
    }

    public boolean notActive() {
        return !isActive();
    }
}
