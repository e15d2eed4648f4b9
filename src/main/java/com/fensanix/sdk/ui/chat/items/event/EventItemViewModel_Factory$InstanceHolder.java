package com.fensanix.sdk.ui.chat.items.event;

import com.fensanix.sdk.socket.transmitter.DefaultTransmitter_Factory;

/**
 * Holds the one factory of EventItemViewModel, which needs nothing (id 1 of the shared
 * factory of bindings without dependencies).
 */
public final class EventItemViewModel_Factory$InstanceHolder {
    public static final DefaultTransmitter_Factory INSTANCE = new DefaultTransmitter_Factory(1);
}
