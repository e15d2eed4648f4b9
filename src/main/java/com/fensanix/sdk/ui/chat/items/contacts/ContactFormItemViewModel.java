/*
 * Drives the contact form row from two sources: the entry the row shows and the agent list. An
 * edit to any field, or a change of the sent flag, rebuilds one CanSendState, and the send flag
 * and the three validity flags are all read from that snapshot. Agent changes feed only whether
 * anyone is online. The mediators update only while the layout observes them through its lifecycle
 * owner.
 */
package com.fensanix.sdk.ui.chat.items.contacts;

import android.util.Patterns;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fensanix.sdk.model.pojo.agent.Agent;
import com.fensanix.sdk.model.pojo.agent.AgentStatus;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.agent.AgentState;
import com.fensanix.sdk.model.repository.contacts.ContactForm;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import com.fensanix.sdk.ui.chat.items.ContactFormEntry;
import com.fensanix.sdk.ui.chat.items.ItemViewModel;

/**
 * The contact form: the three fields as typed, whether each is valid, and whether the form can be
 * sent. It can be sent once, when all three are valid.
 */
public final class ContactFormItemViewModel implements ItemViewModel {
    public final SharedStorage storage;

    public final ContactFormRepository contactFormRepository;

    public final AgentRepository agentRepository;

    /**
     * Set by setEntry. The entry's state feeds both the prefilled fields and the sent flag.
     */
    public final MutableLiveData<ContactFormEntry> _entry = new MutableLiveData<>();

    public final MediatorLiveData<String> name = new MediatorLiveData<>();

    public final MediatorLiveData<String> phone = new MediatorLiveData<>();

    public final MediatorLiveData<String> email = new MediatorLiveData<>();

    public final MediatorLiveData<CanSendState> canSendState = new MediatorLiveData<>();

    public final MediatorLiveData<Boolean> canSend = new MediatorLiveData<>();

    public final MediatorLiveData<Boolean> isNameValid = new MediatorLiveData<>();

    public final MediatorLiveData<Boolean> isPhoneValid = new MediatorLiveData<>();

    public final MediatorLiveData<Boolean> isEmailValid = new MediatorLiveData<>();

    public final MediatorLiveData<Boolean> hasSentContacts = new MediatorLiveData<>();

    public final MediatorLiveData<Boolean> hasAgentsOnline = new MediatorLiveData<>();

    public ContactFormItemViewModel(SharedStorage storage, ContactFormRepository contactFormRepository,
            AgentRepository agentRepository) {
        this.storage = storage;
        this.contactFormRepository = contactFormRepository;
        this.agentRepository = agentRepository;
        // The fields start as empty strings, not null, so the bound text fields and the checks
        // have a value. Empty fields are invalid, so the form starts unsendable.
        name.setValue("");
        phone.setValue("");
        email.setValue("");
        // A form sent earlier shows what was sent.
        name.addSource(_entry, entry -> {
            // If no form has been sent yet, whatever the client typed is left in place.
            ContactForm form = entry.state.getContactForm();
            if (form != null) {
                name.setValue(form.getName());
                phone.setValue(form.getPhone());
                email.setValue(form.getEmail());
            }
        });
        hasSentContacts.addSource(_entry, entry -> hasSentContacts.setValue(entry.state.getHasSentContactInfo()));
        canSendState.addSource(name, value -> updateCanSendState());
        canSendState.addSource(phone, value -> updateCanSendState());
        canSendState.addSource(email, value -> updateCanSendState());
        // Any of the four inputs rebuilds the whole state, so the flags are always worked out from
        // the latest values together.
        canSendState.addSource(hasSentContacts, value -> updateCanSendState());
        // The form can be sent only if it has not been sent yet and all three fields are valid.
        // For a valid name and phone but a bad email, isEmailValid is false and so is canSend.
        canSend.addSource(canSendState, state -> canSend.setValue(state != null && !state.hasSentContactForm
                && state.isNameValid && state.isPhoneValid && state.isEmailValid));
        isNameValid.addSource(canSendState, state -> isNameValid.setValue(state.isNameValid));
        isPhoneValid.addSource(canSendState, state -> isPhoneValid.setValue(state.isPhoneValid));
        isEmailValid.addSource(canSendState, state -> isEmailValid.setValue(state.isEmailValid));
        hasAgentsOnline.addSource(agentRepository.getObservableState(), state -> hasAgentsOnline.setValue(hasOnline(state)));
    }

    @Override
    public void setEntry(ChatEntry entry) {
        _entry.setValue((ContactFormEntry) entry);
    }

    private void updateCanSendState() {
        // Boolean.TRUE.equals treats a sent flag that is not yet known, before any entry is bound,
        // as not sent.
        canSendState.setValue(new CanSendState(
                Boolean.TRUE.equals(hasSentContacts.getValue()),
                isValidName(name.getValue()),
                isValidPhone(phone.getValue()),
                isValidEmail(email.getValue())));
    }

    private static boolean isValidName(String value) {
        // Whitespace alone does not count: "   " trims to empty and fails.
        return value != null && !value.trim().isEmpty();
    }

    private static boolean isValidPhone(String value) {
        // The value is trimmed first, so leading or trailing spaces do not make an otherwise
        // matching number fail Android's phone pattern.
        return value != null && Patterns.PHONE.matcher(value.trim()).matches();
    }

    private static boolean isValidEmail(String value) {
        return value != null && Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches();
    }

    /**
     * Returns true as soon as one agent has any status other than Offline. An empty agent list
     * means nobody is online.
     */
    private static boolean hasOnline(AgentState state) {
        for (Agent agent : state.getAgents()) {
            if (!(agent.getStatus() instanceof AgentStatus.Offline)) {
                return true;
            }
        }
        return false;
    }

    /** What decides whether the form can be sent. */
    public static final class CanSendState {
        public final boolean hasSentContactForm;
        public final boolean isNameValid;
        public final boolean isPhoneValid;
        public final boolean isEmailValid;

        public CanSendState(boolean hasSentContactForm, boolean isNameValid, boolean isPhoneValid, boolean isEmailValid) {
            this.hasSentContactForm = hasSentContactForm;
            this.isNameValid = isNameValid;
            this.isPhoneValid = isPhoneValid;
            this.isEmailValid = isEmailValid;
        }
    }
}
