/*
 * A CoordinatorLayout behavior that places its child below a dependency view with id content. The
 * child slides between that view's top and bottom edge, fading the dependency's children as it
 * goes. Movement comes from nested scrolls of the inner RecyclerView and from direct drags through
 * a ViewDragHelper whose callback delegates back here. Both paths end in onViewReleasedH, which
 * picks the top or bottom resting spot, animates there and commits the final state through
 * StateApplyer. onLayoutChild must run first, since it creates the drag helper and fills the weak
 * references the other methods read.
 */
package ru.syrolia.common.recycler.scrollfade;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import ru.syrolia.R;
import ru.syrolia.services.TrainAnalitycsService;

public class ScrollFadeRecyclerViewBehavior extends CoordinatorLayout.Behavior {

    /**
     * States: bottom rests below the top container, topped rests at its top, plus dragging and
     * animating; only the two resting states are saved and get a layout offset.
     */
    private static final int STATE_BOTTOM = 4;

    /**
     * The dependency with this id is the top container; layoutDependsOn and findTopContainer both
     * key on it.
     */
    private static final int BEHAVIOR_ID = R.id.content;
    private static final int LOAD_LAYOUT_ID = R.id.route_load_layout;
    private static final int STATE_IN_ANIMATION = 2;

    private static final int STATE_TOPEED = 3;
    static final int STATE_DRAGGING = 1;

    /**
     * Child top positions of the two resting spots, set by initOffsetTopContainer; the child moves
     * only between topContainerTop and topContainerBottom.
     */
    public int topContainerBottom;
    public int topContainerTop;

    public int state = STATE_BOTTOM;
    public ViewDragHelper viewDragHelper;
    public boolean notCaptureChild;
    /**
     * Weak references refreshed on each layout so the behavior does not keep views alive; get()
     * can return null once a view is gone.
     */
    WeakReference<View> topContainerRef;
    WeakReference<View> childRef;
    private WeakReference<RecyclerView.OnScrollListener> scrollListenerRef;
    private WeakReference<RecyclerView> recyclerRef;
    private WeakReference<CoordinatorLayout> coordinatorLayoutRef;
    private WeakReference<View> loadLayoutRef;
    
    private boolean touchOutsideChild;
    private int layoutDirection;
    /**
     * Running scroll total from the listener, reset to 0 on every layout that finds a
     * RecyclerView.
     */
    public int any_plus_dy;
    public int scrollDy;
    /**
     * Last dy seen in onNestedPreScroll, reset when a nested scroll starts; onStopNestedScroll
     * uses it as the release velocity.
     */
    public int nestedDy;

    /**
     * Subtracted from the container's bottom edge; it stays 0 here, so topContainerBottom equals
     * that edge.
     */
    private int overlay = 0;

    /**
     * Depth-first search in child order that returns the first RecyclerView, including target
     * itself, or null when the subtree has none.
     */
    @Nullable
    private static RecyclerView findRecyclerView(View target) {
        if (target instanceof RecyclerView) {
            return (RecyclerView) target;
        } else if (target instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target;
            for (int i = 0, c = parent.getChildCount(); i < c; i++) {
                View child = parent.getChildAt(i);
                RecyclerView r = findRecyclerView(child);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Nullable
    private View findTopContainer(CoordinatorLayout parent, View child) {
        List<View> dependencies = parent.getDependencies(child);
        View topContainer = null;

        for (int i = 0; i < dependencies.size(); i++) {
            View dependency = dependencies.get(i);

            if (dependency.getId() == BEHAVIOR_ID) {
                topContainer = dependency;
                break;
            }
        }
        return topContainer;
    }

    /**
     * Set when a layout arrives mid-drag or mid-animation; setStateInternal then repeats the
     * offset once a resting state is reached.
     */
    private boolean needFixLayout = false;

    /**
     * Lets the parent lay the child out, then shifts it down by the container's top or bottom and
     * sizes the load layout to the visible part. Example: container top 0 and bottom 300, a 1000
     * px child in bottom state moves 300 down and the load layout gets 1000 + 0 - 300 = 700.
     */
    private void initOffsetTopContainer(CoordinatorLayout parent, View child, View topContainer, View loadContainer, int layoutDirection) {
        needFixLayout = false;
        try {
            // First let the parent lay it out obtain coordinates
            parent.onLayoutChild(child, layoutDirection);
        }catch (IllegalArgumentException | IllegalStateException | IndexOutOfBoundsException | NullPointerException e) {
            // Layout exceptions are passed to TrainAnalitycsService.recordException instead of
            // propagating, so the offsets below still apply.
            TrainAnalitycsService.recordException(e);
        }
        if (topContainer != null) {
            topContainerBottom = topContainer.getBottom() - overlay;
            topContainerTop = topContainer.getTop();
            if (state == STATE_TOPEED) {
                // offsetTopAndBottom is relative, so the fresh parent layout just before it keeps
                // repeated layouts from stacking offsets.
                ViewCompat.offsetTopAndBottom(child, topContainerTop);
                if (loadContainer != null) {
                    loadContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else {
                ViewCompat.offsetTopAndBottom(child, topContainerBottom);
                if (loadContainer != null) {
                    loadContainer.getLayoutParams().height = child.getHeight() + topContainerTop - topContainerBottom;
                }
            }
        }
    }

    public ScrollFadeRecyclerViewBehavior() {
    }

    public ScrollFadeRecyclerViewBehavior(Context context, AttributeSet attrs) {
    }

    /**
     * Returns how far to move the child for a scroll of dy, clamped so its top stays within
     * topContainerTop to topContainerBottom; positive dy moves it up. Example: range 0 to 300, top
     * 250, dy 40 gives newTop 210 and returns -40; dy 300 gives -50, clamped to 0, returning -250.
     * Returns 0 for dy 0, for dy > 0 with the top below topContainerBottom, and for dy < 0 with
     * the top above topContainerTop.
     */
    private int computeClampedDy(View child, int dy) {
        int currentTop = child.getTop();
        boolean isFirstWay = currentTop <= topContainerBottom && dy > 0;
        boolean isSecondWay = currentTop >= topContainerTop && dy < 0;
        if (isFirstWay || isSecondWay) {
            int newTop = currentTop - dy;
            if (newTop > topContainerBottom) {
                newTop = topContainerBottom;
            } else if (newTop < topContainerTop) {
                newTop = topContainerTop;
            }
            return newTop - currentTop;
        }
        return 0;
    }

    /**
     * Moves the child by the clamped amount and reports the whole dy as consumed, so the list does
     * not scroll while the child moves. Once the child reaches topContainerTop the state becomes
     * topped and the same scroll is dispatched again, now through the topped branch.
     */
    private void consumeChildScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        setStateInternal(STATE_DRAGGING);
        int dy = computeClampedDy(child, dyConsumed);
        ViewCompat.offsetTopAndBottom(child, dy);
        consumed[1] = dyConsumed;

        onViewPositionChangedH(child.getTop());

        if (child.getTop() == topContainerTop) {
            setStateInternal(STATE_TOPEED);
            onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type);
            // Replaces what the topped branch stored with the distance the child really moved, in
            // scroll units. Example: at dy 50 the child moved -30, so 30 counts as consumed and
            // the remaining 20 reaches the list.
            consumed[1] = -dy;
        }
    }

    /**
     * In topped state, a scroll toward the start (dy < 0) that the list can no longer perform
     * switches to dragging and moves the child down; any other scroll consumes nothing so the list
     * scrolls itself.
     */
    private void handleRecyclerPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        boolean canScrollUp = recyclerRef.get().canScrollVertically(dyConsumed);

        boolean isInactiveActivity = !canScrollUp && dyConsumed < 0;
        if (isInactiveActivity) {
            setStateInternal(STATE_DRAGGING);
            onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type);
        } else {
            consumed[1] = 0;
        }
    }

    /**
     * Records for each gesture whether it began outside the child, which blocks interception, and
     * whether it landed on the RecyclerView, which stops the drag helper from capturing the child.
     */
    private void onActionDown(CoordinatorLayout parent, View child, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        touchOutsideChild = !parent.isPointInChildBounds(child, x, y);
        View scroll = recyclerRef.get();
        if (scroll != null) {
            notCaptureChild = parent.isPointInChildBounds(scroll, x, y);
        } else {
            notCaptureChild = false;
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == BEHAVIOR_ID;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(parent, child, event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchOutsideChild = false;
                notCaptureChild = false;
                break;
        }

        // Evaluated for every event even when the result is discarded, so the drag helper sees the
        // whole gesture.
        boolean mayShouldIntercept = viewDragHelper != null && viewDragHelper.shouldInterceptTouchEvent(event);

        return !touchOutsideChild && mayShouldIntercept;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {

        View topContainer = findTopContainer(parent, child);
        View loadContainer = child.findViewById(LOAD_LAYOUT_ID);

        topContainerRef = new WeakReference<>(topContainer);
        childRef = new WeakReference<>(child);
        RecyclerView recyclerView = findRecyclerView(child);
        recyclerRef = new WeakReference<>(recyclerView);
        coordinatorLayoutRef = new WeakReference<>(parent);
        loadLayoutRef = new WeakReference<>(loadContainer);

        this.layoutDirection = layoutDirection;

        if (state == STATE_TOPEED || state == STATE_BOTTOM) {
            initOffsetTopContainer(parent, child, topContainer, loadContainer, layoutDirection);
        } else {
            needFixLayout = true;
        }

        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, new ViewDragHelperCallback(this));
        }

        if (recyclerRef.get() != null) {
            any_plus_dy = 0;

            // заменяем прежний слушатель скролла recycler новым
            if (this.scrollListenerRef != null && scrollListenerRef.get() != null) {
                RecyclerView ref = recyclerRef.get();
                RecyclerView.OnScrollListener scrollListener = this.scrollListenerRef.get();
                ref.removeOnScrollListener(scrollListener);
            }

            WeakReference<RecyclerView.OnScrollListener> onTouchListener = new WeakReference<>(new OnScrollListener(this, child));
            this.scrollListenerRef = onTouchListener;
            recyclerRef.get().addOnScrollListener(onTouchListener.get());
        }

        return true;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (parent.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), heightUsed);
            return true;
        }
        final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View topContainer = findTopContainer(parent, child);
            if (topContainer != null) {
                // Copies fitsSystemWindows from the parent to the child, requests another layout
                // and returns early; the next pass measures with the flag in place.
                if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                    child.setFitsSystemWindows(true);
                    if (ViewCompat.getFitsSystemWindows(child)) {
                        child.requestLayout();
                        return true;
                    }
                }
                // A size of 0, as an UNSPECIFIED spec can give, falls back to the parent's current
                // height.
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec) - 0;
                if (availableHeight == 0) {
                    availableHeight = parent.getHeight();
                }

                // topContainerTop comes from the previous layout and is 0 before the first one.
                int childHeight = availableHeight - topContainerTop;
                final int childHeightSpec = childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                        ? View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.AT_MOST);
                parent.onMeasureChild(
                        child, parentWidthMeasureSpec, widthUsed, childHeightSpec, heightUsed);

                // Return here that we have already taken over the layout
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  View child,
                                  View target,
                                  int dxConsumed, int dyConsumed,
                                  int[] consumed, int type) {

        switch (state) {
            case STATE_BOTTOM:
                if (dyConsumed >= 0) {
                    consumeChildScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type);
                    nestedDy = dyConsumed;
                }
                break;
            case STATE_TOPEED:
                handleRecyclerPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type);
                nestedDy = dyConsumed;
                break;
            case STATE_DRAGGING:
            case STATE_IN_ANIMATION:
                consumeChildScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type);
                nestedDy = dyConsumed;
                break;
            default:
                nestedDy = dyConsumed;
        }
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, View child, Parcelable state) {
        if (state instanceof SavedState) {
            SavedState ss = (SavedState) state;
            this.state = ss.state;
        } else {
            this.state = STATE_BOTTOM;
        }
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, View child) {
        return new SavedState(View.BaseSavedState.EMPTY_STATE,
                (state == STATE_TOPEED || state == STATE_BOTTOM) ? state : STATE_BOTTOM);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        nestedDy = 0;
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }


    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return state != STATE_TOPEED;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        if (child.getTop() == topContainerTop) {
            setStateInternal(STATE_TOPEED);
        } else {
            onViewReleasedH(child, nestedDy, true);
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        int action = event.getActionMasked();
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (viewDragHelper != null) {
            viewDragHelper.processTouchEvent(event);
        }
        return !touchOutsideChild;
    }

    /**
     * Sets every direct child of the top container to the same alpha, linear in the child's top: 0
     * at topContainerTop, 1 at topContainerBottom. Example: range 0 to 300, top 150 gives 0.5.
     */
    public void onViewPositionChangedH(int top) {
        float alpha = (top - topContainerTop) / (float) (topContainerBottom - topContainerTop);
        View topContainer = this.topContainerRef.get();
        if (topContainer instanceof ViewGroup) {
            ViewGroup topContainerViewGroup = (ViewGroup) topContainer;
            for (int i = 0; i < topContainerViewGroup.getChildCount(); i++) {
                topContainerViewGroup.getChildAt(i)
                        .setAlpha(alpha);
            }
        }
    }

    /**
     * Positive yvel means toward the top. Positive settles at the top, negative at the bottom, and
     * 0 at the nearer spot, ties going to the bottom. Example: range 0 to 300, top 140, yvel 0:
     * 140 < 160, so the child settles at the top.
     */
    public void onViewReleasedH(View releasedChild, float yvel, boolean isNested) {
        int top;
        int targetState;
        if (yvel <= 0) {
            if (yvel != 0) {
                top = topContainerBottom;
                targetState = STATE_BOTTOM;
            } else if (Math.abs(releasedChild.getTop() - topContainerTop) < Math.abs(releasedChild.getTop() - topContainerBottom)) {
                top = topContainerTop;
                targetState = STATE_TOPEED;
            } else {
                top = topContainerBottom;
                targetState = STATE_BOTTOM;
            }
        } else {
            top = topContainerTop;
            targetState = STATE_TOPEED;
        }
        boolean captured;
        // settleCapturedViewAt only works from the helper's release callback, so nested releases
        // use smoothSlideViewTo instead.
        if (isNested) {
            captured = viewDragHelper.smoothSlideViewTo(releasedChild, releasedChild.getLeft(), top);
        } else {
            captured = viewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
        }
        // When the helper starts moving, the state becomes animating and StateApplyer commits
        // targetState once settling ends; a false result means no movement is needed, so the state
        // applies at once.
        if (captured) {
            setStateInternal(STATE_IN_ANIMATION);
            StateApplyer stateApplyer = new StateApplyer(this, releasedChild, targetState);
            ViewCompat.postOnAnimation(releasedChild, stateApplyer);
        } else {
            setStateInternal(targetState);
        }
    }

    /**
     * Stores the state and, if a layout was deferred mid-gesture, reapplies the offsets from the
     * weak references once a resting state is reached.
     */
    public void setStateInternal(int state) {
        if (this.state != state) {
            this.state = state;
        }
        
        //фикс неактивных инстансов
        if(!needFixLayout){
            return;
        }

        // initOffsetTopContainer clears needFixLayout, so this repair runs once for each deferred
        // layout.
        if ((state == STATE_TOPEED || state == STATE_BOTTOM)) {
            CoordinatorLayout parent = coordinatorLayoutRef.get();
            View child = childRef.get();

            if (parent != null && child != null) {
                initOffsetTopContainer(
                        parent,
                        child,
                        topContainerRef.get(),
                        loadLayoutRef.get(),
                        layoutDirection);
            }
        }
    }

}
