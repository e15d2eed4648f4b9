package com.fensanix.sdk.ui.chat.items;

import java.util.Objects;

/**
 * A line about the chat itself: the connection was closed with this code and reason.
 */
public final class EventEntry extends ChatEntry {
    public final int code;
    public final String reason;

    public EventEntry(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public String getDiffId() {
        return "event_" + code + "_" + reason;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventEntry && code == ((EventEntry) o).code && Objects.equals(reason, ((EventEntry) o).reason);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, reason);
    }
}
