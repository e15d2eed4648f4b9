package com.fensanix.sdk.ui.chat.items;

/**
 * The host's welcome text at the top of the chat.
 */
public final class WelcomeEntry extends ChatEntry {
    public static final WelcomeEntry INSTANCE = new WelcomeEntry();

    private WelcomeEntry() {
    }

    @Override
    public String getDiffId() {
        return "welcome";
    }
}
