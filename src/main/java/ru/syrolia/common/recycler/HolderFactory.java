/*
 * Wraps an already inflated row view in a ViewHolder of the given type.
 */
package ru.syrolia.common.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

@FunctionalInterface
public interface HolderFactory<Holder extends RecyclerView.ViewHolder> {
    Holder create(View view);
}
