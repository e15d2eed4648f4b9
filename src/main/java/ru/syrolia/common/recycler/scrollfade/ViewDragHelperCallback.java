/*
 * Adapts ViewDragHelper callbacks to ScrollFadeRecyclerViewBehavior. It allows capture only of the
 * behavior's own child and confines vertical drags between the behavior's two resting tops.
 * Position changes, drag start and release are forwarded back to the behavior.
 */
package ru.syrolia.common.recycler.scrollfade;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

class ViewDragHelperCallback extends ViewDragHelper.Callback {

    private final ScrollFadeRecyclerViewBehavior behavior;

    public ViewDragHelperCallback(ScrollFadeRecyclerViewBehavior behavior) {

        this.behavior = behavior;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return behavior.state != ScrollFadeRecyclerViewBehavior.STATE_DRAGGING
                && behavior.childRef.get() == child
                && !behavior.notCaptureChild;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Example: range 0 to 300, a proposed top of -20 returns 0 and 350 returns 300.
        return Math.max(behavior.topContainerTop, Math.min(behavior.topContainerBottom, top));
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // A positive range lets the helper treat vertical motion as draggable; it is 0 when both
        // tops coincide.
        return behavior.topContainerBottom - behavior.topContainerTop;
    }

    @Override
    public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        behavior.onViewPositionChangedH(top);
    }

    @Override
    public void onViewDragStateChanged(int state) {
        if (state == ViewDragHelper.STATE_DRAGGING) {
            // Only the start of a drag is mirrored; idle and settling states are handled through
            // StateApplyer and onViewReleasedH.
            behavior.setStateInternal(ScrollFadeRecyclerViewBehavior.STATE_DRAGGING);
        }
    }

    @Override
    public void onViewReleased(@NonNull View child, float xvel, float yvel) {
        // Negates yvel because the helper reports downward motion as positive, while
        // onViewReleasedH treats positive as toward the top.
        behavior.onViewReleasedH(child, -yvel, false);
    }

}
