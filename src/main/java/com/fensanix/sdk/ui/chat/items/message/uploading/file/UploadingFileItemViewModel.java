/*
 * Builds an uploading-file row from one UploadingEntry. setEntry stores the entry in _entry, and
 * four mediators derive from it the file name, an error flag, the whole file state and the
 * creation time. Every entry change recomputes all four.
 */
package com.fensanix.sdk.ui.chat.items.message.uploading.file;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.upload.FileState;
import com.fensanix.sdk.model.repository.upload.UploadState;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import com.fensanix.sdk.ui.chat.items.ItemViewModel;
import com.fensanix.sdk.ui.chat.items.UploadingEntry;

/**
 * A file the client is sending: its name, progress or error.
 */
public final class UploadingFileItemViewModel implements ItemViewModel {
    public final AgentRepository agentRepository;

    public final MutableLiveData<UploadingEntry> _entry = new MutableLiveData<>();

    public final MediatorLiveData<String> fileName = new MediatorLiveData<>();

    public final MediatorLiveData<Boolean> isError = new MediatorLiveData<>();

    public final MediatorLiveData<FileState> state = new MediatorLiveData<>();

    /** Seconds since the epoch. */
    public final MediatorLiveData<Long> time = new MediatorLiveData<>();

    public UploadingFileItemViewModel(AgentRepository agentRepository) {
        this.agentRepository = agentRepository;
        fileName.addSource(_entry, entry -> fileName.setValue(entry.file.getName()));
        // True only while the upload state is an UploadState.Error. Any other state gives false.
        isError.addSource(_entry, entry -> isError.setValue(entry.file.getUploadState() instanceof UploadState.Error));
        state.addSource(_entry, entry -> state.setValue(entry.file));
        time.addSource(_entry, entry -> time.setValue(entry.createdTs));
    }

    @Override
    public void setEntry(ChatEntry entry) {
        // Requires an UploadingEntry; any other ChatEntry throws ClassCastException.
        _entry.setValue((UploadingEntry) entry);
    }
}
