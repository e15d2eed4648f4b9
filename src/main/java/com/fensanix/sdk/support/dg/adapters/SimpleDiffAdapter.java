/*
 * Feeds a RecyclerView from a list of mixed items, and hands each row's view type, creation and
 * binding to the delegates in delegatesManager. ListAdapter compares each submitted list with the
 * one on screen using the callback below. A row keeps its holder when its item matches by class
 * and diff id, and it is rebound only when the old and new items are not equal. Every item needs a
 * delegate that takes it, or getItemViewType throws.
 */
package com.fensanix.sdk.support.dg.adapters;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.sdk.support.dg.AdapterDelegatesManager;
import com.fensanix.sdk.support.dg.DiffItem;

/**
 * Adapter whose rows are made by its delegates. A new list is compared with the shown one off the
 * main thread, and only rows that changed are rebound.
 */
public final class SimpleDiffAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {
    public final AdapterDelegatesManager delegatesManager = new AdapterDelegatesManager();

    public SimpleDiffAdapter() {
        super(new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                // Two DiffItems are the same row only if they share a class and a diff id. A
                // ContactFormEntry whose state changed keeps the id "contact_form", so it stays
                // the same row and is rebound in place.
                if (oldItem instanceof DiffItem && newItem instanceof DiffItem) {
                    return oldItem.getClass() == newItem.getClass()
                            && ((DiffItem) oldItem).getDiffId().equals(((DiffItem) newItem).getDiffId());
                }
                return oldItem.equals(newItem);
            }

            @SuppressLint("DiffUtilEquals")
            @Override
            public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                // Contents are compared with equals(). OfflineEntry and WelcomeEntry don't
                // override it, so each equals only its single instance.
                return oldItem.equals(newItem);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(getItem(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(getItem(position), holder);
    }
}
