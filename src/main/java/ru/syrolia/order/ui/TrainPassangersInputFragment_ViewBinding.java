/*
 * Binds TrainPassangersInputFragment to its layout. The constructor stores the container, progress
 * bar and persons list into the fragment and routes debounced clicks on the buy button to
 * onBuyClick. Only the buy button is kept in a field, because it is the one view with a listener
 * that unbind must detach.
 */
package ru.syrolia.order.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class TrainPassangersInputFragment_ViewBinding implements Unbinder {
    private TrainPassangersInputFragment target;

    private View view7f0a0096;

    public TrainPassangersInputFragment_ViewBinding(final TrainPassangersInputFragment target,
            View source) {
        this.target = target;

        View view;
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.container,
                "field 'container'"), R.id.container, "field 'container'", LinearLayout.class);
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progressBar,
                "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // personsList is a plain View, so no cast step is needed.
        target.personsList = Utils.findRequiredView(source, R.id.personsList,
                "field 'personsList'");
        view = Utils.findRequiredView(source, R.id.bayButton, "method 'onBuyClick'");
        view7f0a0096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick();
            }
        });
    }

    @Override
    public void unbind() {
        TrainPassangersInputFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.progressBar = null;
        target.personsList = null;

        // Removing the listener drops its captured reference to the fragment.
        view7f0a0096.setOnClickListener(null);
        view7f0a0096 = null;
    }
}
