/*
 * Wires the cancel and action buttons of the inflated layout to the fragment's onCancelClick and
 * onRefundClick, and removes that wiring in unbind. The constructor must receive the layout's root
 * view, and unbind may run only once. Between the two calls, the listeners hold references to the
 * fragment.
 */
package ru.syrolia.tickets.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class CancelElregPreviewFragment_ViewBinding implements Unbinder {
  private CancelElregPreviewFragment target;

  private View view7f0a00cc;

  private View view7f0a0042;

  @UiThread
  public CancelElregPreviewFragment_ViewBinding(final CancelElregPreviewFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the method in its message, if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
    view7f0a00cc = view;
    // The debouncing listener ignores further clicks arriving in quick succession, so a double tap
    // cannot invoke the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_button, "method 'onRefundClick'");
    view7f0a0042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefundClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
    view7f0a0042.setOnClickListener(null);
    view7f0a0042 = null;
  }
}
