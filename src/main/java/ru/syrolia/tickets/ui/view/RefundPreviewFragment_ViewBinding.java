/*
 * Connects the cancel and action buttons under a root view to onCancelClick and onRefundClick, and
 * removes those click listeners in unbind. The two buttons are kept in fields only so unbind can
 * reach them later.
 */
package ru.syrolia.tickets.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class RefundPreviewFragment_ViewBinding implements Unbinder {
  private RefundPreviewFragment target;

  private View cancelButton;

  private View actionButton;

  public RefundPreviewFragment_ViewBinding(final RefundPreviewFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
    cancelButton = view;
    // DebouncingOnClickListener drops a click that comes right after another bound click, so a
    // quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_button, "method 'onRefundClick'");
    actionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRefundClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the fragment held by the buttons.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    actionButton.setOnClickListener(null);
    actionButton = null;
  }
}
