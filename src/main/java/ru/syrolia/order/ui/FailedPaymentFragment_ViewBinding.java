/*
 * Wires a FailedPaymentFragment to its inflated layout. The constructor finds the fail-reason
 * text, the try-again ProgressButton, the OrderTimerView and the cancel-order view in the source
 * view, and stores them into the fragment's fields. It also installs debounced click listeners
 * that forward to onTryAgainClick and onCancelOrderClick. The two clicked views are also kept here
 * so that unbind can detach their listeners. unbind may run once, after which the fragment's view
 * fields are null.
 */
package ru.syrolia.order.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.order.ui.views.OrderTimerView;
import ru.syrolia.ui.ProgressButton;

public class FailedPaymentFragment_ViewBinding implements Unbinder {
    private FailedPaymentFragment target;

    private View view7f0a043d;

    private View view7f0a00cb;

    public FailedPaymentFragment_ViewBinding(final FailedPaymentFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout, and the description string
        // names the field in that error.
        target.failReasonText = Utils.castView(Utils.findRequiredView(source, R.id.failReason,
                "field 'failReasonText'"), R.id.failReason, "field 'failReasonText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tryAgain,
                "field 'tryAgainButton' and method 'onTryAgainClick'");
        target.tryAgainButton = Utils.castView(view, R.id.tryAgain,
                "field 'tryAgainButton'", ProgressButton.class);
        // Kept so unbind can clear this listener; tryAgainButton on the fragment holds the same
        // view.
        view7f0a043d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTryAgainClick();
            }
        });
        target.timer = Utils.castView(Utils.findRequiredView(source, R.id.timer,
                "field 'timer'"), R.id.timer, "field 'timer'", OrderTimerView.class);
        view = Utils.findRequiredView(source, R.id.cancelOrder,
                "method 'onCancelOrderClick'");
        // cancelOrder is bound only for its click, so this field is the sole reference unbind can
        // use.
        view7f0a00cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelOrderClick();
            }
        });
    }

    @Override
    public void unbind() {
        FailedPaymentFragment target = this.target;
        // A second call throws instead of doing nothing, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.failReasonText = null;
        target.tryAgainButton = null;
        target.timer = null;

        // Removing the listeners drops the anonymous classes' captured reference to the fragment.
        view7f0a043d.setOnClickListener(null);
        view7f0a043d = null;
        view7f0a00cb.setOnClickListener(null);
        view7f0a00cb = null;
    }
}
