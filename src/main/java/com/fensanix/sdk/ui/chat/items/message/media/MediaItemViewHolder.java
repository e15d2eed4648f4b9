package com.fensanix.sdk.ui.chat.items.message.media;

import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.model.repository.media.MediaItemState;
import com.fensanix.sdk.support.binding.AdaptersKt;
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewHolder;

/**
 * Row of a message with a file, which opens the file when it is there.
 */
public class MediaItemViewHolder extends MessageItemViewHolder {
    public final MediaItemViewModel mediaViewModel;

    public MediaItemViewHolder(ViewDataBinding binding, MediaItemViewModel viewModel) {
        super(binding, viewModel);
        this.mediaViewModel = viewModel;
    }

    /** Hands the file to an app that can download or show it. */
    public void onDownload() {
        open();
    }

    /** Shows the picture full size in an image viewer. */
    public void show() {
        open();
    }

    private void open() {
        MediaItemState state = mediaViewModel.state.getValue();
        if (state instanceof MediaItemState.Success) {
            AdaptersKt.openMedia(itemView.getContext(), ((MediaItemState.Success) state).getUrl());
        }
    }
}
