/*
 * Assigns rounded-list backgrounds to rows. An override map filled through backgroundForType wins
 * for its view types. Otherwise the first item gets a first-item drawable, the others get the
 * plain ripple, and the last item is then re-checked after layout. That check picks a last-item
 * shape when the list scrolls. The last-item choice is posted to the RecyclerView, so it runs
 * after the synchronous background set in setBackground.
 */
package ru.syrolia.common.recycler.backgrounds;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import ru.syrolia.R;

public class ShapedRecycleBackgrounds implements RecycleBackgrounds {

    /**
     * View type to drawable resource; a later call for the same type replaces the earlier entry.
     */
    private final Map<Integer, Integer> customBackgrounds;
    private final RecyclerView recyclerView;

    public ShapedRecycleBackgrounds(RecyclerView recyclerView) {
        customBackgrounds = new HashMap<>();
        this.recyclerView = recyclerView;
    }

    /**
     * Deferred through post so the layout manager reports visible positions for the finished
     * layout; a list that scrolls gets the last-item shape, one that fits gets the plain ripple.
     */
    private void updateLastCarBg(final RecyclerView.ViewHolder holder) {
        recyclerView.post(() -> {
            if (recyclerHasScroll(recyclerView)) {
                holder.itemView.setBackgroundResource(R.drawable.shaped_list_bg_last_item_ripple);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shaped_list_bg_ripple);
            }
        });
    }

    /**
     * Returns this so several overrides can be chained while configuring.
     */
    public ShapedRecycleBackgrounds backgroundForType(int type, int backgroundRes){
        customBackgrounds.put(type, backgroundRes);

        return this;
    }

    @Override
    public void setBackground(RecyclerView.ViewHolder holder, int position, int size, int type) {
        if (customBackgrounds.containsKey(type)) {
            holder.itemView.setBackgroundResource(customBackgrounds.get(type));
            return;
        }

        // With size 1, position 0 matches here first, so a single item receives the first-item
        // drawable and never the posted last-item choice.
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.shaped_list_bg_first_item_ripple);
            return;
        } else if (position == size - 1) {
            updateLastCarBg(holder);
        }
        // Also runs for the last item, which shows the plain ripple until the posted update
        // replaces it.
        holder.itemView.setBackgroundResource(R.drawable.shaped_list_bg_ripple);
    }
}
