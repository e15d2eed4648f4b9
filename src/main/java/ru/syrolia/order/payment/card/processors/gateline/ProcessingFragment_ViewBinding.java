/*
 * Binds ProcessingFragment's error layout, error text and retry button inside a given root view
 * after the base class's bindings, and unbind clears them again. ButterKnife's findRequiredView
 * throws if a view id is missing, so the layout must contain all three. The retry click goes
 * through DebouncingOnClickListener, which ignores repeat clicks that arrive before the first one
 * has been posted.
 */
package ru.syrolia.order.payment.card.processors.gateline;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.order.payment.BaseProcessingFragment_ViewBinding;

public class ProcessingFragment_ViewBinding extends BaseProcessingFragment_ViewBinding {
  private ProcessingFragment target;

  private View errorRetryButton;

  public ProcessingFragment_ViewBinding(final ProcessingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.errorLayout = Utils.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
    target.errorText = Utils.castView(Utils.findRequiredView(source, R.id.errorText, "field 'errorText'"), R.id.errorText, "field 'errorText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.errorRetryButton, "method 'onRetryClick'");
    // The button is kept so unbind can detach its listener.
    errorRetryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProcessingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call throws.
    this.target = null;

    target.errorLayout = null;
    target.errorText = null;

    errorRetryButton.setOnClickListener(null);
    errorRetryButton = null;

    // This class's references are released before the base class releases its own.
    super.unbind();
  }
}
