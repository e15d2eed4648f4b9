package com.fensanix.sdk.socket.support;

/**
 * Holds the one DefaultReconnectStrategy_Factory.
 */
public final class DefaultReconnectStrategy_Factory$InstanceHolder {
  public static final DefaultReconnectStrategy_Factory INSTANCE = new DefaultReconnectStrategy_Factory();
}
