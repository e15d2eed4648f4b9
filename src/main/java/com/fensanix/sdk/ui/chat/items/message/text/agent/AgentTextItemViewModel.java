/*
 * Holds an agent's message text. Whenever the inherited entry changes, text takes the message's
 * data unchanged, and rendering is left to whoever observes it.
 */
package com.fensanix.sdk.ui.chat.items.message.text.agent;

import androidx.lifecycle.MediatorLiveData;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel;

/**
 * An agent's text message; the text is Markdown.
 */
public final class AgentTextItemViewModel extends MessageItemViewModel {
    public final MediatorLiveData<String> text = new MediatorLiveData<>();

    public AgentTextItemViewModel(AgentRepository agentRepository) {
        super(agentRepository);
        text.addSource(_entry, entry -> text.setValue(entry.getMessage().getData()));
    }
}
