package com.vk.dto.common.id;

/**
 * Stand-in for the VK SDK's user id (com.vk.api:android-sdk-core, not served by the registry
 * here).
 */
public final class UserId {
    private final long value;

    public UserId(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
