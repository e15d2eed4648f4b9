package com.fensanix.sdk.ui.chat.items.unsupported;

import com.fensanix.sdk.socket.transmitter.DefaultTransmitter_Factory;

/**
 * Holds the one factory of UnsupportedItemViewModel, which needs nothing (id 2 of the shared
 * factory of bindings without dependencies).
 */
public final class UnsupportedItemViewModel_Factory$InstanceHolder {
    public static final DefaultTransmitter_Factory INSTANCE = new DefaultTransmitter_Factory(2);
}
