package com.fensanix.sdk.di.service.modules;

/**
 * Dagger module of the socket service's state factory. It has no state.
 */
public final class ServiceStateModule {
}
