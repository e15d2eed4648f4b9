/*
 * Adds nothing to the media item view model. An agent's image reuses its URL, MIME type and
 * file-state tracking, built from the same two repositories.
 */
package com.fensanix.sdk.ui.chat.items.message.image.agent;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaRepository;
import com.fensanix.sdk.ui.chat.items.message.media.MediaItemViewModel;

/**
 * A picture an agent sent.
 */
public final class AgentImageItemViewModel extends MediaItemViewModel {
    public AgentImageItemViewModel(AgentRepository agentRepository, MediaRepository mediaRepository) {
        super(agentRepository, mediaRepository);
    }
}
