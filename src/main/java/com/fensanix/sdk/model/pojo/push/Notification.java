package com.fensanix.sdk.model.pojo.push;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * The "notification" part of a push: the kind of message as a localisation key and its arguments,
 * for a chat message the sender's name and the text.
 */
public final class Notification {
    @Json(name = "loc_key")
    private String locKey;

    @Json(name = "loc_args")
    private List<String> locArgs;

    public Notification(String locKey, List<String> locArgs) {
        this.locKey = locKey;
        this.locArgs = locArgs;
    }

    public String getLocKey() {
        return locKey;
    }

    public List<String> getLocArgs() {
        return locArgs;
    }
}
