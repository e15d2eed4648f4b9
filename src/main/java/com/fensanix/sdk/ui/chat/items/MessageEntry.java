package com.fensanix.sdk.ui.chat.items;

import com.fensanix.sdk.model.pojo.message.ChatMessage;

import java.util.Objects;

/**
 * A chat message row. Messages the client sent that have no id yet are keyed by their local id.
 */
public final class MessageEntry extends ChatEntry {
    private final String key;
    private final ChatMessage message;
    private final EntryPosition position;

    public MessageEntry(String key, ChatMessage message, EntryPosition position) {
        this.key = key;
        this.message = message;
        this.position = position;
    }

    public ChatMessage getMessage() {
        return message;
    }

    public EntryPosition getPosition() {
        return position;
    }

    @Override
    public String getDiffId() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageEntry)) {
            return false;
        }
        MessageEntry that = (MessageEntry) o;
        return key.equals(that.key) && message.equals(that.message) && position == that.position;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, message, position);
    }
}
