/*
 * Chooses a list item's background from its adapter position, the item count and its view type. It
 * also supplies a shared check for whether a RecyclerView's content extends beyond its viewport.
 * That check reads visible positions from the layout manager, so it only answers for the layout
 * that has already run.
 */
package ru.syrolia.common.recycler.backgrounds;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public interface RecycleBackgrounds {

    /**
     * Called for each bound holder; size is the item count, so position size - 1 marks the last
     * item, and type lets an implementation override by view type.
     */
    void setBackground(RecyclerView.ViewHolder holder,
                              int position,
                              int size,
                              int type);

    /**
     * Casts the layout manager to LinearLayoutManager, so any other manager type throws
     * ClassCastException; returns false when the manager or adapter is null. Example: 10 items
     * with last fully visible position 7 gives 7 < 9, so true.
     */
    default boolean recyclerHasScroll(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        boolean hasScroll = false;
        if (layoutManager != null && recyclerView.getAdapter() != null) {
            int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Если последняя видимая позиция не равна количеству адаптера - 1, значит есть скролл
            if (lastVisiblePosition < recyclerView.getAdapter().getItemCount() - 1) {
                hasScroll = true;
            } else {
                // В противном случае проверяем, есть ли скролл на верху списка
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    hasScroll = true;
                }
            }
        }
        return hasScroll;
    }
}
