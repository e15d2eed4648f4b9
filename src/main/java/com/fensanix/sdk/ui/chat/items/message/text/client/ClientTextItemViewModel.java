/*
 * Derives two values for a client's text row from the inherited entry: status follows the
 * message's delivery status and text follows its data. Both are set again on every entry change,
 * even when only one of them moved.
 */
package com.fensanix.sdk.ui.chat.items.message.text.client;

import androidx.lifecycle.MediatorLiveData;

import com.fensanix.sdk.model.pojo.message.MessageStatus;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel;

/**
 * A text message of the client, with how far its delivery got.
 */
public final class ClientTextItemViewModel extends MessageItemViewModel {
    public final MediatorLiveData<MessageStatus> status = new MediatorLiveData<>();

    public final MediatorLiveData<String> text = new MediatorLiveData<>();

    public ClientTextItemViewModel(AgentRepository agentRepository) {
        super(agentRepository);
        status.addSource(_entry, entry -> status.setValue(entry.getMessage().getStatus()));
        text.addSource(_entry, entry -> text.setValue(entry.getMessage().getData()));
    }
}
