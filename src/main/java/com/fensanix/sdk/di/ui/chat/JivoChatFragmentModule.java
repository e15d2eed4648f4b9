package com.fensanix.sdk.di.ui.chat;

import androidx.fragment.app.Fragment;

/**
 * Dagger module that hands the chat screen to its graph; the item delegates bind their rows
 * through the screen's view lifecycle.
 */
public final class JivoChatFragmentModule {
    public final Fragment fragment;

    public JivoChatFragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }
}
