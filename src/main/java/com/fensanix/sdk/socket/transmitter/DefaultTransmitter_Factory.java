package com.fensanix.sdk.socket.transmitter;

import dagger.internal.Factory;

/**
 * Dagger factory of bindings without dependencies, chosen by $r8$classId: 0 builds a
 * DefaultTransmitter. The shared instance is DefaultTransmitter_Factory$InstanceHolder.INSTANCE.
 */
public final class DefaultTransmitter_Factory implements Factory {
  // Selects which provided dependency this factory produces
  public final int $r8$classId;

  public DefaultTransmitter_Factory(int classId) {
    $r8$classId = classId;
  }

  @Override
  public final Object get() {
    switch ($r8$classId) {
      case 0:
        return new DefaultTransmitter();
      default:
        throw new AssertionError($r8$classId);
    }
  }
}
