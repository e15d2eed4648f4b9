package com.fensanix.sdk.ui.chat.items.message.file.agent;

import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.ui.chat.items.message.media.MediaItemViewHolder;
import com.fensanix.sdk.ui.chat.items.message.media.MediaItemViewModel;

/**
 * Row of a file or picture message, of an agent or of the client.
 */
public final class AgentFileItemViewHolder extends MediaItemViewHolder {
    public AgentFileItemViewHolder(ViewDataBinding binding, MediaItemViewModel viewModel) {
        super(binding, viewModel);
    }
}
