/*
 * Binds the four views of a payment-method row to the public fields of PaymentMethodsUi.ItemHolder
 * through ButterKnife. The constructor finds each required view by id inside the row's root view,
 * casts it to the field's declared type and assigns it. unbind clears those fields and the stored
 * target, so a holder can be unbound only once.
 */
package ru.syrolia.order.ui.orderPreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public final class PaymentMethodsUi$ItemHolder_ViewBinding implements Unbinder {
  private PaymentMethodsUi.ItemHolder target;

  public PaymentMethodsUi$ItemHolder_ViewBinding(PaymentMethodsUi.ItemHolder target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from the row layout, and castView fails when
    // the view has another type; the quoted field name goes into that error message.
    target.radio = (RadioButton) Utils.castView(Utils.findRequiredView(source, R.id.radio, "field 'radio'"), R.id.radio, "field 'radio'", RadioButton.class);
    target.cardImage = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.card_image, "field 'cardImage'"), R.id.card_image, "field 'cardImage'", ImageView.class);
    target.title = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.description = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentMethodsUi.ItemHolder target = this.target;
    // A second unbind call throws here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio = null;
    target.cardImage = null;
    target.title = null;
    target.description = null;
  }
}
