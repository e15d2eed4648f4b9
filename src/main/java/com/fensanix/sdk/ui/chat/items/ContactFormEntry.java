package com.fensanix.sdk.ui.chat.items;

import com.fensanix.sdk.model.repository.contacts.ContactFormState;

/**
 * The form asking an offline client for contacts, with whether they are sent.
 */
public final class ContactFormEntry extends ChatEntry {
    public final ContactFormState state;

    public ContactFormEntry(ContactFormState state) {
        this.state = state;
    }

    @Override
    public String getDiffId() {
        return "contact_form";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContactFormEntry && state.equals(((ContactFormEntry) o).state);
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }
}
