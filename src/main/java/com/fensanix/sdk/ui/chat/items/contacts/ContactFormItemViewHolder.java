/*
 * Holder of the contact form row, typed to need the contact form view model, which the delegate
 * passes for kind 1.
 */
package com.fensanix.sdk.ui.chat.items.contacts;

import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.ui.chat.items.ChatItemViewHolder;

/**
 * Row of the contact form.
 */
public final class ContactFormItemViewHolder extends ChatItemViewHolder {
    public ContactFormItemViewHolder(ViewDataBinding binding, ContactFormItemViewModel viewModel) {
        super(binding, viewModel);
    }
}
