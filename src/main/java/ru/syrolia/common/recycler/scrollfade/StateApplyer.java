/*
 * Runs on animation frames while the behavior's drag helper is still settling, reposting itself
 * each time. When settling ends it sets the target state on the behavior. This is how a release in
 * onViewReleasedH leaves the animating state.
 */
package ru.syrolia.common.recycler.scrollfade;

import android.view.View;

import androidx.core.view.ViewCompat;

class StateApplyer implements Runnable {
    private final ScrollFadeRecyclerViewBehavior behavior;
    private final View child;
    private final int state;

    public StateApplyer(ScrollFadeRecyclerViewBehavior behavior, View child, int state) {
        this.behavior = behavior;
        this.child = child;
        this.state = state;
    }

    @Override
    public void run() {
        // continueSettling(true) advances the slide by one step and reports whether more frames
        // are needed.
        if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(child, this);
        } else {
            behavior.setStateInternal(state);
        }
    }
}
