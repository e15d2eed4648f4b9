/*
 * Maps MessageStatus to and from the string the JSON carries, using getStatus on write and
 * MessageStatus.from on read.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.model.pojo.message.MessageStatus;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.ToJson;

/**
 * Reads and writes a MessageStatus as its name.
 */
public final class MessageStatusJsonAdapter {
    @ToJson
    public String toJson(MessageStatus status) {
        return status.getStatus();
    }

    @FromJson
    public MessageStatus fromJson(String status) {
        MessageStatus messageStatus = MessageStatus.Companion.from(status);
        // A null from the lookup means no status matches; throwing makes the whole parse fail
        // instead of storing null.
        if (messageStatus == null) {
            throw new JsonDataException("Unknown message status: " + status);
        }
        return messageStatus;
    }
}
