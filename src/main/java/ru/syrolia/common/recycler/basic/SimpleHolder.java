/*
 * Wraps an item view without looking up any child views; binding works through itemView directly.
 */
package ru.syrolia.common.recycler.basic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleHolder extends RecyclerView.ViewHolder {
    public SimpleHolder(View itemView) {
        super(itemView);
    }
}
