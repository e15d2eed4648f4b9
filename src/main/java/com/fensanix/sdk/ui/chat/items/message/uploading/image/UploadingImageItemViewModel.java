/*
 * A slimmer form of the file variant. setEntry stores the UploadingEntry, and state mirrors the
 * entry's file on every change, with no name, error or time fields.
 */
package com.fensanix.sdk.ui.chat.items.message.uploading.image;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.upload.FileState;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import com.fensanix.sdk.ui.chat.items.ItemViewModel;
import com.fensanix.sdk.ui.chat.items.UploadingEntry;

/**
 * A picture the client is sending.
 */
public final class UploadingImageItemViewModel implements ItemViewModel {
    public final AgentRepository agentRepository;

    public final MutableLiveData<UploadingEntry> _entry = new MutableLiveData<>();

    public final MediatorLiveData<FileState> state = new MediatorLiveData<>();

    public UploadingImageItemViewModel(AgentRepository agentRepository) {
        this.agentRepository = agentRepository;
        state.addSource(_entry, entry -> state.setValue(entry.file));
    }

    @Override
    public void setEntry(ChatEntry entry) {
        // Requires an UploadingEntry; any other ChatEntry throws ClassCastException.
        _entry.setValue((UploadingEntry) entry);
    }
}
