/*
 * Connects CardInputFragment to its layout: finds the card input and timer views under the root
 * view, casts each to its expected type, and routes pay button clicks to onPayButtonClick. unbind
 * reverses this by nulling the fields and removing the click listener, and it may run only once.
 */
package ru.syrolia.order.payment.card.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.order.payment.card.processors.rzd.card.ui.CardInputView;
import ru.syrolia.order.ui.views.OrderTimerView;

public class CardInputFragment_ViewBinding implements Unbinder {
  private CardInputFragment target;

  private View payButton;

  public CardInputFragment_ViewBinding(final CardInputFragment target, View source) {
    this.target = target;

    // findRequiredView fails at once if the id is missing from the layout, and castView fails if
    // the view has another type.
    target.cardInput = Utils.castView(
            Utils.findRequiredView(source, R.id.card_input, "field 'cardInput'"),
            R.id.card_input,
            "field 'cardInput'",
            CardInputView.class
    );
    target.timer = Utils.castView(Utils.findRequiredView(source, R.id.timer, "field 'timer'"), R.id.timer, "field 'timer'", OrderTimerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pay_button, "method 'onPayButtonClick'");
    // Kept so unbind can remove the click listener later.
    payButton = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so rapid
    // taps do not start payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CardInputFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardInput = null;
    target.timer = null;

    payButton.setOnClickListener(null);
    payButton = null;
  }
}
