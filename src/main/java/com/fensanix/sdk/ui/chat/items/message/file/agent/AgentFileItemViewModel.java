/*
 * Adds to the shared media row model whether the sender's name shows, worked out from the
 * message's place in its run.
 */
package com.fensanix.sdk.ui.chat.items.message.file.agent;

import androidx.lifecycle.MediatorLiveData;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaRepository;
import com.fensanix.sdk.ui.chat.items.EntryPosition;
import com.fensanix.sdk.ui.chat.items.message.media.MediaItemViewModel;

/**
 * A file an agent sent. The name shows on the oldest message of a run.
 */
public final class AgentFileItemViewModel extends MediaItemViewModel {
    public final MediatorLiveData<Boolean> nameVisibility = new MediatorLiveData<>();

    public AgentFileItemViewModel(AgentRepository agentRepository, MediaRepository mediaRepository) {
        super(agentRepository, mediaRepository);
        // Single and Last give true, First and Middle give false: in a run of three agent
        // messages, only the oldest, topmost one carries the name.
        nameVisibility.addSource(_entry, entry -> nameVisibility.setValue(
                entry.getPosition() instanceof EntryPosition.Single || entry.getPosition() instanceof EntryPosition.Last));
    }
}
