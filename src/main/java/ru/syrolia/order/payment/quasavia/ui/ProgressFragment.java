/*
 * A progress screen used while a payment request is running. It inflates its view binding, spins
 * the status icon with an endlessly repeating rotation, and sets the processing title text.
 */
package ru.syrolia.order.payment.quasavia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import dravolix.fragment.BaseBindingFragment;
import dravolix.fragment.FragmentBuilder;

import ru.syrolia.R;
import ru.syrolia.databinding.QuasaviaProgressFragmentBinding;

public class ProgressFragment extends BaseBindingFragment<QuasaviaProgressFragmentBinding> {
    public static ProgressFragment newInstance() {
        return (ProgressFragment) FragmentBuilder.create(ProgressFragment.class).build();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final QuasaviaProgressFragmentBinding binding = createView(inflater, QuasaviaProgressFragmentBinding::inflate);
        // The rotation runs from 0 to 357 degrees, pivoting on the icon's centre (half its width
        // and height).
        final RotateAnimation rotateAnim = new RotateAnimation(
                0.0f, 357.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // Each turn takes one second, easing in and out, and repeats with no limit.
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatMode(Animation.INFINITE);
        // setFillAfter keeps the last transformation applied if the animation stops.
        rotateAnim.setFillAfter(true);
        binding.iconStatus.startAnimation(rotateAnim);
        binding.textStatus.setText(R.string.cpsdk_text_process_title);
        return binding.getRoot();
    }
}
