package com.fensanix.sdk.socket.transmitter;

import com.fensanix.sdk.ui.chat.items.event.EventItemViewModel;
import com.fensanix.sdk.ui.chat.items.unsupported.UnsupportedItemViewModel;

import dagger.internal.Factory;

/**
 * Dagger factory of bindings without dependencies, chosen by $r8$classId: 0 builds a
 * DefaultTransmitter, 1 an EventItemViewModel, 2 an UnsupportedItemViewModel. The shared instances
 * are the INSTANCE fields of DefaultTransmitter_Factory$InstanceHolder,
 * EventItemViewModel_Factory$InstanceHolder and UnsupportedItemViewModel_Factory$InstanceHolder.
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
      case 1:
        return new EventItemViewModel();
      case 2:
        return new UnsupportedItemViewModel();
      default:
        throw new AssertionError($r8$classId);
    }
  }
}
