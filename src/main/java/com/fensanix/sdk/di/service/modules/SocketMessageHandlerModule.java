package com.fensanix.sdk.di.service.modules;

/**
 * Dagger module of the socket message handler and its fallback. It has no state.
 */
public final class SocketMessageHandlerModule {
}
