package com.fensanix.sdk.socket.transmitter;

/**
 * Holds the one DefaultTransmitter_Factory.
 */
public final class DefaultTransmitter_Factory$InstanceHolder {
  public static final DefaultTransmitter_Factory INSTANCE = new DefaultTransmitter_Factory(0);
}
