/*
 * Adds to the shared media row model the delivery status of a file the client sent.
 */
package com.fensanix.sdk.ui.chat.items.message.file.client;

import androidx.lifecycle.MediatorLiveData;

import com.fensanix.sdk.model.pojo.message.MessageStatus;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaRepository;
import com.fensanix.sdk.ui.chat.items.message.media.MediaItemViewModel;

/**
 * A file the client sent, with how far its delivery got.
 */
public final class ClientFileItemViewModel extends MediaItemViewModel {
    public final MediatorLiveData<MessageStatus> status = new MediatorLiveData<>();

    public ClientFileItemViewModel(AgentRepository agentRepository, MediaRepository mediaRepository) {
        super(agentRepository, mediaRepository);
        // The status is read from the message of each new entry, so a status change reaches the
        // view when the row is rebound with the updated entry.
        status.addSource(_entry, entry -> status.setValue(entry.getMessage().getStatus()));
    }
}
