package com.fensanix.sdk.socket.support;

import dagger.internal.Factory;

/**
 * Dagger factory for DefaultReconnectStrategy. The shared instance is
 * DefaultReconnectStrategy_Factory$InstanceHolder.INSTANCE.
 */
public final class DefaultReconnectStrategy_Factory implements Factory<DefaultReconnectStrategy> {
  @Override
  public DefaultReconnectStrategy get() {
    return new DefaultReconnectStrategy();
  }
}
