package com.vk.api.sdk.auth;

/**
 * Stand-in for the VK SDK's access scopes (com.vk.api:android-sdk-core, not served by the
 * registry here): only the scopes this app requests.
 */
public enum VKScope {
    PHONE,
    EMAIL,
    OFFLINE
}
