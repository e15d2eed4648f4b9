/*
 * Fills a holder's views from one data item.
 */
package ru.syrolia.common.recycler;

import androidx.recyclerview.widget.RecyclerView;

@FunctionalInterface
public interface ViewBinder<Holder extends RecyclerView.ViewHolder, Item> {
    void bind(Holder holder, Item item);
}
