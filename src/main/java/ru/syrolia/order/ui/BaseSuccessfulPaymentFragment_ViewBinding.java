/*
 * Binds the progress layout, error notice and container of a BaseSuccessfulPaymentFragment from a
 * source view when constructed, and nulls them again on unbind. Utils throws when a view is
 * missing or has the wrong type.
 */
package ru.syrolia.order.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class BaseSuccessfulPaymentFragment_ViewBinding implements Unbinder {
  private BaseSuccessfulPaymentFragment target;

  public BaseSuccessfulPaymentFragment_ViewBinding(BaseSuccessfulPaymentFragment target,
      View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.errorNotice = Utils.castView(Utils.findRequiredView(source, R.id.error_notice, "field 'errorNotice'"), R.id.error_notice, "field 'errorNotice'", TextView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseSuccessfulPaymentFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.errorNotice = null;
    target.container = null;
  }
}
