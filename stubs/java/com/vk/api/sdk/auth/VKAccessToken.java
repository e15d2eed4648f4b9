package com.vk.api.sdk.auth;

import com.vk.dto.common.id.UserId;

/**
 * Stand-in for the VK SDK's access token (com.vk.api:android-sdk-core, not served by the registry
 * here): the user, the token and the optional email and phone that the sign-in returned.
 */
public class VKAccessToken {
    private final UserId userId;
    private final String accessToken;
    private final String email;
    private final String phone;

    public VKAccessToken(UserId userId, String accessToken, String email, String phone) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.email = email;
        this.phone = phone;
    }

    public UserId getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
