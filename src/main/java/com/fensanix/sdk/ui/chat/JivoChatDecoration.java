/*
 * Sets the top spacing of chat list rows by view holder type. Message rows get the big or small
 * gap depending on their entry's position. Contact-form and unsupported rows always get the big
 * gap, and any other holder gets none.
 */
package com.fensanix.sdk.ui.chat;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.sdk.ui.chat.items.EntryPosition;
import com.fensanix.sdk.ui.chat.items.MessageEntry;
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewHolder;
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewHolder;
import com.fensanix.sdk.ui.chat.items.unsupported.UnsupportedItemViewHolder;

import com.fensanix.sdk.support.extensions.ExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class JivoChatDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel values are obtained once at construction and reused for every row.
     */
    public final int paddingTopBig = ExtensionsKt.getDp(16);
    public final int paddingTopSmall = ExtensionsKt.getDp(4);

    @Override
    public final void getItemOffsets(
        Rect outRect,
        View view,
        RecyclerView parent,
        RecyclerView.State state
    ) {
        // Rows without an adapter position, such as ones being removed, keep a zero offset.
        if (RecyclerView.NO_POSITION == parent.getChildAdapterPosition(view)) return;
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder instanceof MessageItemViewHolder) {
            // Reads the entry the row's view model currently holds, so the spacing follows
            // whatever entry was last bound to it.
            MessageEntry entry = (MessageEntry) ((MessageItemViewHolder) holder).viewModel._entry.getValue();
            EntryPosition single = EntryPosition.Single.INSTANCE;
            Object position;
            // A missing entry or position falls back to Single, which gives the big top gap.
            if (entry == null || (position = entry.getPosition()) == null) {
                position = single;
            }
            // Single and Last (the oldest of a run) get the 16dp gap. Every other position gets 4dp.
            if (Intrinsics.areEqual(position, single)
                    || Intrinsics.areEqual(position, EntryPosition.Last.INSTANCE)) {
                outRect.top = paddingTopBig;
            } else {
                outRect.top = paddingTopSmall;
            }
        } else if (holder instanceof ContactFormItemViewHolder) {
            outRect.top = paddingTopBig;
        } else if (holder instanceof UnsupportedItemViewHolder) {
            outRect.top = paddingTopBig;
        }
    }
}
