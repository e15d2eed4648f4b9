/*
 * Pairs a row's data binding with the view model it shows, and rebinds a row by handing the new
 * entry to that view model.
 */
package com.fensanix.sdk.ui.chat.items;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A chat row: its binding and the view model the binding shows.
 */
public class ChatItemViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;
    public final ItemViewModel itemViewModel;

    public ChatItemViewHolder(ViewDataBinding binding, ItemViewModel itemViewModel) {
        super(binding.getRoot());
        this.binding = binding;
        this.itemViewModel = itemViewModel;
    }

    public void bind(ChatEntry entry) {
        itemViewModel.setEntry(entry);
        // Evaluates the binding now rather than on the next frame, so the row already shows the
        // new entry when RecyclerView measures it.
        binding.executePendingBindings();
    }
}
