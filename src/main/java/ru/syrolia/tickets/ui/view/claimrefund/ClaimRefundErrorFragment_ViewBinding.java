/*
 * Wires the cancel and action buttons to onCancelClick and onRefundClick with debouncing
 * listeners; no fields of the fragment are assigned. Both views are kept so unbind can remove
 * their listeners.
 */
package ru.syrolia.tickets.ui.view.claimrefund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class ClaimRefundErrorFragment_ViewBinding implements Unbinder {
  private ClaimRefundErrorFragment target;

  private View view7f0a00cc;

  private View view7f0a0042;

  public ClaimRefundErrorFragment_ViewBinding(final ClaimRefundErrorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
    view7f0a00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0Arg) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_button, "method 'onRefundClick'");
    view7f0a0042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0Arg) {
        target.onRefundClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
    view7f0a0042.setOnClickListener(null);
    view7f0a0042 = null;
  }
}
