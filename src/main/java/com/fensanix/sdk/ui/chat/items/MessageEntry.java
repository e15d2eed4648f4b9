/*
 * Wraps one chat message with its diff key, its place in a run of messages and which side sent it.
 * The MIME type of the message decides whether the row counts as image, text or neither, and the
 * delegates use that to pick a layout.
 */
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
    private final boolean fromClient;

    public MessageEntry(String key, ChatMessage message, EntryPosition position, boolean fromClient) {
        this.key = key;
        this.message = message;
        this.position = position;
        this.fromClient = fromClient;
    }

    /** Whether the client wrote the message, rather than an agent. */
    public boolean isFromClient() {
        return fromClient;
    }

    public boolean isImage() {
        // This is a prefix test on the MIME type: "image/png" is an image, and "application/pdf"
        // is neither image nor text.
        return message.getType().startsWith("image/");
    }

    public boolean isText() {
        return message.getType().startsWith("text/");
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
        // Equality covers content as well as the key, so a message whose status or run position
        // changes is still the same row, shown with new content.
        return key.equals(that.key) && message.equals(that.message) && position == that.position && fromClient == that.fromClient;
    }

    @Override
    public int hashCode() {
        // fromClient is left out of the hash. Entries that are equal still share every hashed
        // field, so the hash stays consistent with equals.
        return Objects.hash(key, message, position);
    }
}
