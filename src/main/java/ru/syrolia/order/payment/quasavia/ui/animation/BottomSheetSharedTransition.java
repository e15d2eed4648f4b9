/*
 * Animates a view's height between the heights captured before and after a scene change, writing
 * each animated value into its layout params and restoring WRAP_CONTENT at the end. Both capture
 * methods store the height under one key, and createAnimator unboxes both entries. A view present
 * on only one side, or with an unchanged height, gets no animator.
 */
package ru.syrolia.order.payment.quasavia.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Shared element transition between two screens of the payment bottom sheet: the new screen's
 * height grows or shrinks from the old one's, so the sheet changes size smoothly.
 */
public class BottomSheetSharedTransition extends Transition {
    /**
     * The key is prefixed with the class name so it cannot clash with values other transitions put
     * in the same map.
     */
    private static final String PROP_HEIGHT = "BottomSheetSharedTransition:height";
    /**
     * Milliseconds, as setDuration takes them.
     */
    private static final long DURATION = 300;

    public BottomSheetSharedTransition() {
        setDuration(DURATION);
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        captureHeight(transitionValues);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        captureHeight(transitionValues);
    }

    private void captureHeight(TransitionValues transitionValues) {
        final View view = transitionValues.view;
        // A zero height is taken as not laid out yet, so a view laid out at zero height is
        // measured as well.
        if (view.getHeight() == 0) {
            // Not laid out yet: measure with the width of the parent and free height.
            final int width = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // measure() sets only the measured size, so getHeight would still read 0 here.
            transitionValues.values.put(PROP_HEIGHT, view.getMeasuredHeight());
        } else {
            transitionValues.values.put(PROP_HEIGHT, view.getHeight());
        }
    }

    @Nullable
    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot,
                                   @Nullable TransitionValues startValues,
                                   @Nullable TransitionValues endValues) {
        // One side missing means the view appears or disappears rather than changing height, so it
        // is left unanimated.
        if (startValues == null || endValues == null) {
            return null;
        }
        // Both entries are always present, because captureHeight writes the key on every path.
        final int startHeight = (int) startValues.values.get(PROP_HEIGHT);
        final int endHeight = (int) endValues.values.get(PROP_HEIGHT);
        // For example, 400 to 400 px gives no animator, and the view keeps its layout params.
        if (startHeight == endHeight) {
            return null;
        }
        // The end view is the one resized: going from 400 to 640 px, it is set to 400 first and
        // then follows each animated value up to 640.
        final View view = endValues.view;
        final ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(animation -> {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            // Each frame sets a fixed pixel height, and setLayoutParams requests a new layout, so
            // the sheet follows the view.
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to wrapping its content, so later changes of the screen resize the sheet.
                final ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
            }
        });
        return animator;
    }
}
