package com.fensanix.sdk.ui.chat.items.unsupported;

import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.ui.chat.items.ChatItemViewHolder;

/**
 * Row of a message this SDK cannot show.
 */
public final class UnsupportedItemViewHolder extends ChatItemViewHolder {
    public UnsupportedItemViewHolder(ViewDataBinding binding, UnsupportedItemViewModel viewModel) {
        super(binding, viewModel);
    }
}
