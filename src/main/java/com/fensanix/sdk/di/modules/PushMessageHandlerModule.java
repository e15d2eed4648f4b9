package com.fensanix.sdk.di.modules;

/**
 * Dagger module of the push message handler. It has no state.
 */
public final class PushMessageHandlerModule {
}
