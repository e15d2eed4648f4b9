package com.fensanix.sdk.ui.chat.items;

/**
 * Tells the client that no agent is online.
 */
public final class OfflineEntry extends ChatEntry {
    public static final OfflineEntry INSTANCE = new OfflineEntry();

    private OfflineEntry() {
    }

    @Override
    public String getDiffId() {
        return "offline";
    }
}
