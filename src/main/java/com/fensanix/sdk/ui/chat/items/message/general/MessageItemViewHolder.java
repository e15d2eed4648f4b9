/*
 * Message row holder that keeps the view model under its own type, so callers reach message state
 * without casting.
 */
package com.fensanix.sdk.ui.chat.items.message.general;

import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.ui.chat.items.ChatItemViewHolder;

/**
 * Row of a chat message.
 */
public class MessageItemViewHolder extends ChatItemViewHolder {
    public final MessageItemViewModel viewModel;

    public MessageItemViewHolder(ViewDataBinding binding, MessageItemViewModel viewModel) {
        super(binding, viewModel);
        this.viewModel = viewModel;
    }
}
