/*
 * Feeds RecyclerView scroll deltas back into a ScrollFadeRecyclerViewBehavior. Each scroll
 * callback adds dy to the behavior's running total and records the latest dy. It keeps the
 * overscroll glow on only while scrolling toward the end of the list (dy > 0).
 */
package ru.syrolia.common.recycler.scrollfade;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class OnScrollListener extends RecyclerView.OnScrollListener {


    private final ScrollFadeRecyclerViewBehavior behavior;
    private final View child;

    public OnScrollListener(ScrollFadeRecyclerViewBehavior behavior, View child) {
        this.behavior = behavior;
        this.child = child;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // do nothing
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The behavior resets any_plus_dy to 0 on each layout, so this totals dy since the last
        // layout pass.
        behavior.any_plus_dy += dy;
        behavior.scrollDy = dy;
        recyclerView.setOverScrollMode(dy > 0 ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    private void settleChild() {
        behavior.onViewReleasedH(child, behavior.nestedDy, true);
    }
}
