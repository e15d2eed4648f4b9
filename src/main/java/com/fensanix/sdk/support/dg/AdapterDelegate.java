package com.fensanix.sdk.support.dg;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One kind of row of a delegate adapter: which items it shows, how its view is made and bound.
 */
public abstract class AdapterDelegate {
    public abstract boolean isForViewType(Object item);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(Object item, RecyclerView.ViewHolder holder);
}
