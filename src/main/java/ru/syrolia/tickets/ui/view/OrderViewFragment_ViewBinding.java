/*
 * Binds OrderViewFragment's pdfButton and refreshLayout to views found under a root view, and sets
 * both back to null in unbind.
 */
package ru.syrolia.tickets.ui.view;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.ui.ProgressButton;

public class OrderViewFragment_ViewBinding implements Unbinder {
  private OrderViewFragment target;

  public OrderViewFragment_ViewBinding(OrderViewFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing and castView throws if the view has the wrong
    // type; the quoted field name goes into the error message.
    target.pdfButton = Utils.castView(Utils.findRequiredView(source, R.id.showOriginalTicketButton, "field 'pdfButton'"), R.id.showOriginalTicketButton, "field 'pdfButton'", ProgressButton.class);
    target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'"), R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderViewFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfButton = null;
    target.refreshLayout = null;
  }
}
