package com.fensanix.sdk.support.dg;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The delegates of an adapter. An item's view type is the index of the first delegate that takes
 * it, so delegates added earlier win.
 */
public final class AdapterDelegatesManager {
    private final List<AdapterDelegate> delegates = new ArrayList<>();

    public AdapterDelegatesManager add(AdapterDelegate delegate) {
        delegates.add(delegate);
        return this;
    }

    public int getItemViewType(Object item) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No delegate for " + item);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(Object item, RecyclerView.ViewHolder holder) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(item, holder);
    }
}
