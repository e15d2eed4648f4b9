package com.fensanix.sdk.model.pojo.push;

import com.squareup.moshi.Json;

/**
 * The "u" part of a push: the addressee as "type:id" and the id of the push.
 */
public final class U {
    @Json(name = "user")
    private String user;

    @Json(name = "push_id")
    private String pushId;

    public U(String user, String pushId) {
        this.user = user;
        this.pushId = pushId;
    }

    public String getUser() {
        return user;
    }

    public String getPushId() {
        return pushId;
    }
}
