/*
 * Exposes the closing code and reason of an event row as two observable values, both copied from
 * the entry passed to setEntry.
 */
package com.fensanix.sdk.ui.chat.items.event;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fensanix.sdk.ui.chat.items.ChatEntry;
import com.fensanix.sdk.ui.chat.items.EventEntry;
import com.fensanix.sdk.ui.chat.items.ItemViewModel;

/**
 * A line about the connection: the code and reason it was closed with.
 */
public final class EventItemViewModel implements ItemViewModel {
    public final MutableLiveData<EventEntry> _entry = new MutableLiveData<>();

    public final MediatorLiveData<Integer> code = new MediatorLiveData<>();

    public final MediatorLiveData<String> reason = new MediatorLiveData<>();

    public EventItemViewModel() {
        code.addSource(_entry, entry -> code.setValue(entry.code));
        reason.addSource(_entry, entry -> reason.setValue(entry.reason));
    }

    @Override
    public void setEntry(ChatEntry entry) {
        // Because of this cast, the view model must receive only event entries, which are the only
        // ones the delegate's kind 0 claims.
        _entry.setValue((EventEntry) entry);
    }
}
