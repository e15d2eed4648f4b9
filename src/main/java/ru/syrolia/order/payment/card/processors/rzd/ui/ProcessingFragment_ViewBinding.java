/*
 * View binding that assigns the required progress view to the fragment after the base binding
 * runs. On unbind it clears that view before the base unbind.
 */
package ru.syrolia.order.payment.card.processors.rzd.ui;

import android.view.View;

import butterknife.internal.Utils;

import ru.syrolia.order.payment.BaseProcessingFragment_ViewBinding;

public class ProcessingFragment_ViewBinding extends BaseProcessingFragment_ViewBinding {
  private ProcessingFragment target;

  public ProcessingFragment_ViewBinding(ProcessingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.progressBar = Utils.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    ProcessingFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;

    super.unbind();
  }
}
