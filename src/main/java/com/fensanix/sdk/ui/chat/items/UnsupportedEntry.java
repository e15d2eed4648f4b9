/*
 * Row for a socket message that no other row kind handles, keyed by the message's id together with
 * its type.
 */
package com.fensanix.sdk.ui.chat.items;

import com.fensanix.sdk.model.pojo.socket.SocketMessage;

/**
 * A message of a kind this SDK cannot show.
 */
public final class UnsupportedEntry extends ChatEntry {
    public final SocketMessage message;

    public UnsupportedEntry(SocketMessage message) {
        this.message = message;
    }

    @Override
    public String getDiffId() {
        // Both parts are needed: two messages with the same id but different types get separate
        // rows.
        return "unsupported_" + message.getId() + "_" + message.getType();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnsupportedEntry && message.equals(((UnsupportedEntry) o).message);
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }
}
