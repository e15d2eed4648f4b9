package com.fensanix.sdk.ui.chat.items;

/**
 * The view model of one chat row, told which entry its row shows now.
 */
public interface ItemViewModel {
    void setEntry(ChatEntry entry);
}
