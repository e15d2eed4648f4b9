/*
 * ButterKnife binding for CardInputView. The constructor looks up the icon list and number field
 * in the source view, casts each to its declared type, and wires the CVV help button to
 * showCvvHelpDialog. unbind reverses this once, nulling the target's fields and detaching the
 * click listener.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.order.payment.card.processors.rzd.card.ui.field.NumberField;

public class CardInputView_ViewBinding implements Unbinder {
  private CardInputView target;

  private View view7f0a013b;

  public CardInputView_ViewBinding(CardInputView target) {
    // The view itself serves as the root in which child views are searched.
    this(target, target);
  }

  public CardInputView_ViewBinding(final CardInputView target, View source) {
    this.target = target;

    View view;
    target.cardTypeIconList = Utils.castView(Utils.findRequiredView(source, R.id.cardTypeIconList, "field 'cardTypeIconList'"), R.id.cardTypeIconList, "field 'cardTypeIconList'", LinearLayout.class);
    target.cardNumberField = Utils.castView(Utils.findRequiredView(source, R.id.cardNumberField, "field 'cardNumberField'"), R.id.cardNumberField, "field 'cardNumberField'", NumberField.class);
    view = Utils.findRequiredView(source, R.id.cvv_help_button, "method 'showCvvHelpDialog'");
    // The button is kept so that unbind can remove its listener later.
    view7f0a013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCvvHelpDialog();
      }
    });
  }

  @Override
  public void unbind() {
    CardInputView target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTypeIconList = null;
    target.cardNumberField = null;

    view7f0a013b.setOnClickListener(null);
    view7f0a013b = null;
  }
}
