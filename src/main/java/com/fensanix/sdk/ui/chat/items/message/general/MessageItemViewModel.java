/*
 * Turns the bound message entry into the values its layout shows. The sender is found by matching
 * the message's from field against agent ids, and is looked up again whenever either the entry or
 * the agent list changes. The name and the bot label follow the agent that was found.
 */
package com.fensanix.sdk.ui.chat.items.message.general;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fensanix.sdk.model.pojo.agent.Agent;
import com.fensanix.sdk.model.pojo.agent.AgentKt;
import com.fensanix.sdk.model.pojo.message.ChatMessage;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.agent.AgentState;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import com.fensanix.sdk.ui.chat.items.EntryPosition;
import com.fensanix.sdk.ui.chat.items.ItemViewModel;
import com.fensanix.sdk.ui.chat.items.MessageEntry;

/**
 * A message row: its time, and for agents' messages who wrote it. The avatar is shown on the
 * newest message of a run and the name on the oldest, so a run reads as one block.
 */
public class MessageItemViewModel implements ItemViewModel {
    public final AgentRepository agentRepository;

    public final MutableLiveData<MessageEntry> _entry = new MutableLiveData<>();

    /** Seconds since the epoch. */
    public final MediatorLiveData<Long> time = new MediatorLiveData<>();

    /** Whether the "bot" label shows. */
    public final MediatorLiveData<Boolean> labelVisibility = new MediatorLiveData<>();

    public final MediatorLiveData<Agent> agent = new MediatorLiveData<>();

    public final MediatorLiveData<String> name = new MediatorLiveData<>();

    public final MediatorLiveData<Boolean> avatarVisibility = new MediatorLiveData<>();

    public MessageItemViewModel(AgentRepository agentRepository) {
        this.agentRepository = agentRepository;
        time.addSource(_entry, entry -> time.setValue(entry.getMessage().getCreatedTs()));
        avatarVisibility.addSource(_entry, entry -> avatarVisibility.setValue(
                entry.getPosition() instanceof EntryPosition.Single || entry.getPosition() instanceof EntryPosition.First));
        agent.addSource(_entry, entry -> updateAgent());
        // An update of the agent list looks up the sender again, so a changed name shows on rows
        // already on screen.
        agent.addSource(agentRepository.getObservableState(), state -> updateAgent());
        name.addSource(agent, value -> name.setValue(value != null ? value.getName() : null));
        labelVisibility.addSource(agent, value -> labelVisibility.setValue(value != null && AgentKt.isBot(value)));
    }

    @Override
    public void setEntry(ChatEntry entry) {
        _entry.setValue((MessageEntry) entry);
    }

    private void updateAgent() {
        MessageEntry entry = _entry.getValue();
        if (entry == null) {
            return;
        }
        // Reads the repository's current state instead of the value it emitted, so both sources
        // look up the sender the same way.
        Agent found = findAgent(entry.getMessage(), agentRepository.getState());
        // This compares identity, because setting the same agent object again would fire name and
        // label again. When no agent matches and none was set before, agent, name and the label
        // all stay unset.
        if (found != agent.getValue()) {
            agent.setValue(found);
        }
    }

    private static Agent findAgent(ChatMessage message, AgentState state) {
        for (Agent candidate : state.getAgents()) {
            // Ids are compared as text: an agent with id 42 matches a message whose from field is
            // "42". The first match wins, and no match gives null.
            if (String.valueOf(candidate.getId()).equals(message.getFrom())) {
                return candidate;
            }
        }
        return null;
    }
}
