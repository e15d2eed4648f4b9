/*
 * Runs a card payment as two screens in the order activity's content area. start saves the payment
 * response and activity, then shows the card entry screen with this object as its listener. Once a
 * card is entered, onCardInput swaps in the processing screen, which gets the card, the first
 * payment URL, and the payment deadline and order id from the activity's preview. The order state
 * stays PAY throughout, and start must run before onCardInput because both screens read the saved
 * fields.
 */
package ru.syrolia.order.payment.card.processors.rzd;

import ru.syrolia.R;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.api.payment.card.PaymentResponse;
import ru.syrolia.order.payment.card.PaymentProcess;
import ru.syrolia.order.payment.card.processors.rzd.card.models.Card;
import ru.syrolia.order.payment.card.processors.rzd.ui.ProcessingFragment;
import ru.syrolia.order.payment.card.ui.CardInputFragment;
import ru.syrolia.order.ui.OrderState;

public class RzdPaymetProcess implements PaymentProcess, CardInputFragment.Listener {

    private PaymentResponse paymentResponse;

    private BaseOrderActivity activity;

    @Override
    public void onCardInput(Card card, boolean doRemember) {
        showProcessingFragment(card);
    }

    @Override
    public void start(PaymentResponse paymentResponse, BaseOrderActivity activity) {
        this.paymentResponse = paymentResponse;
        this.activity = activity;

        showCardInputFragment();
    }

    private void showCardInputFragment() {
        CardInputFragment fragment =
            CardInputFragment.newInstance(activity.preview(), false, false);
        fragment.setListener(this);
        activity.setFragment(R.id.content, fragment);
        activity.setState(OrderState.PAY);
    }

    private void showProcessingFragment(Card card) {
        ProcessingFragment fragment =
            ProcessingFragment.newInstance(card, paymentResponse.urls.get(0),
                activity.preview().timeToPay(), activity.preview().saleOrderId());
        activity.setFragment(R.id.content, fragment);
        activity.setState(OrderState.PAY);
    }
}
