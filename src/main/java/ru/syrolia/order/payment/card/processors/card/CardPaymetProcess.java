/*
 * Starts card payment for an order from a PaymentResponse. If the response lists no saved cards,
 * it shows the payment processing screen at once. Otherwise it opens a card-picking dialog and
 * registers itself as that dialog's listener. The dialog later hands back a new response through
 * onLoadPaymentUrl, which leads to the same processing screen. start must run first, because it
 * stores the activity that every later step uses.
 */
package ru.syrolia.order.payment.card.processors.card;

import java.util.ArrayList;

import ru.syrolia.R;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.api.payment.card.PaymentResponse;
import ru.syrolia.order.payment.card.PaymentProcess;
import ru.syrolia.order.payment.card.ui.CardInterface;
import ru.syrolia.order.ui.OrderState;

public class CardPaymetProcess implements PaymentProcess, SelectCardDialog.Listener {

    /**
     * Set by start and read by every later step, so it is null until start has run.
     */
    private BaseOrderActivity activity;

    @Override
    public void start(PaymentResponse result, BaseOrderActivity activity) {
        this.activity = activity;
        // An empty card list means there is nothing to choose from, so the processing screen opens
        // without the dialog.
        if (result.cards.isEmpty()) {
            showProcessingFragment(result);
        } else {
            openSelectCardDialog(result);
        }
    }

    @Override
    public void onLoadPaymentUrl(PaymentResponse data) {
        showProcessingFragment(data);
    }

    private void openSelectCardDialog(PaymentResponse paymentResponse) {
        // Copied into a new list typed as CardInterface, which is the element type that
        // SelectCardDialog.newInstance accepts.
        ArrayList<CardInterface> cards = new ArrayList<>(paymentResponse.cards);
        SelectCardDialog dialog = SelectCardDialog.newInstance(cards, activity.preview());
        dialog.setListener(this);
        dialog.show(activity.getSupportFragmentManager(), "select_card_dialog");
    }

    private void showProcessingFragment(PaymentResponse paymentResponse) {
        // Uses only the first entry of urls, together with the pay time and sale order id from the
        // activity's preview. It then replaces the R.id.content fragment and moves the order into
        // the PAY state.
        ProcessingFragment processingFragment = ProcessingFragment.newInstance(paymentResponse.urls.get(0),
                activity.preview().timeToPay(), activity.preview().saleOrderId());
        activity.setFragment(R.id.content, processingFragment);
        activity.setState(OrderState.PAY);
    }
}
