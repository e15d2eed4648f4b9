/*
 * Shows the type of a message that has no dedicated row. setEntry stores the UnsupportedEntry, and
 * message takes that entry's message type on each change.
 */
package com.fensanix.sdk.ui.chat.items.unsupported;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fensanix.sdk.ui.chat.items.ChatEntry;
import com.fensanix.sdk.ui.chat.items.ItemViewModel;
import com.fensanix.sdk.ui.chat.items.UnsupportedEntry;

/**
 * A message this SDK cannot show; its type is named to the client.
 */
public final class UnsupportedItemViewModel implements ItemViewModel {
    public final MutableLiveData<UnsupportedEntry> _entry = new MutableLiveData<>();

    public final MediatorLiveData<String> message = new MediatorLiveData<>();

    public UnsupportedItemViewModel() {
        message.addSource(_entry, entry -> message.setValue(entry.message.getType()));
    }

    @Override
    public void setEntry(ChatEntry entry) {
        // Requires an UnsupportedEntry; any other ChatEntry throws ClassCastException.
        _entry.setValue((UnsupportedEntry) entry);
    }
}
