/*
 * Runs the card-payment step of an order: start stores the activity and payment response. If the
 * response lists no saved cards, start opens card entry; otherwise it opens a dialog of saved
 * cards. The entry fragment and the dialog call back into this object, and each path ends by
 * putting a ProcessingFragment into R.id.content and setting the PAY state. A new card travels as
 * a PaydoRequest and a saved card as a RebillRequest, and both post to the first entry of the
 * response's URLs. start must run first, and preferencesManager must be injected before card entry
 * is shown.
 */
package ru.syrolia.order.payment.card.processors.gateline;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.api.payment.card.PaymentResponse;
import ru.syrolia.order.payment.card.PaymentProcess;
import ru.syrolia.order.payment.card.processors.gateline.api.models.PaydoRequest;
import ru.syrolia.order.payment.card.processors.gateline.api.models.RebillRequest;
import ru.syrolia.order.payment.card.processors.rzd.card.models.Card;
import ru.syrolia.order.payment.card.ui.CardInputFragment;
import ru.syrolia.order.payment.card.ui.CardInterface;
import ru.syrolia.order.payment.card.ui.SelectCardDialog;
import ru.syrolia.order.ui.OrderState;

public class GatelinePaymetProcess implements PaymentProcess, CardInputFragment.Listener, SelectCardDialog.Listener {

    /**
     * Set only in start and read by every callback, so no callback may fire before start has run.
     */
    private BaseOrderActivity activity;
    private PaymentResponse paymentResponse;

    @Inject
    PreferencesManager preferencesManager;

    @Override
    public void start(PaymentResponse paymentListResponse, BaseOrderActivity activity) {
        this.activity = activity;
        this.paymentResponse = paymentListResponse;

        // An empty saved-card list goes straight to card entry; otherwise the dialog offers either
        // a saved card (onSelectCard) or a new one (onEnterNewCard).
        if (paymentListResponse.cards.isEmpty()) {
            showCardInputFragment();
        } else {
            SelectCardDialog dialog = SelectCardDialog.newInstance(new ArrayList<>(paymentListResponse.cards));
            dialog.setListener(this);
            dialog.show(activity.getSupportFragmentManager(), "select_card_dialog");
        }
    }

    private void showCardInputFragment() {
        // The store-card offer follows the flag held by the injected manager.
        CardInputFragment cardInputFragment = CardInputFragment.newInstance(activity.preview(), preferencesManager.isCanOfferStoreCards(), false);
        cardInputFragment.setListener(this);

        activity.setFragment(R.id.content, cardInputFragment);
        activity.setState(OrderState.PAY);
    }

    @Override
    public void onCardInput(Card card, boolean saveCard) {
        showProcessingFragment(card, saveCard);
    }

    @Override
    public void onEnterNewCard() {
        showCardInputFragment();
    }

    @Override
    public void onSelectCard(CardInterface card, String cvv) {
        // The cast holds only if the dialog hands back one of the PaymentResponse.Card objects it
        // was built from; any other CardInterface throws ClassCastException.
        PaymentResponse.Card pcard = (PaymentResponse.Card) card;
        // A saved card is charged by the response token, the card id and the CVV just typed in the
        // dialog.
        RebillRequest rebillRequest = new RebillRequest(paymentResponse.token, pcard.id, cvv);

        // Only the first URL set is used, so an empty list throws here.
        ProcessingFragment fragment = ProcessingFragment.newInstanceForSavedCard(activity.preview(), paymentResponse.urls.get(0), rebillRequest);
        activity.setFragment(R.id.content, fragment);
        activity.setState(OrderState.PAY);
    }

    private void showProcessingFragment(Card card, boolean saveCard) {

        PaydoRequest paydoRequest = new PaydoRequest();
        paydoRequest.token = paymentResponse.token;

        paydoRequest.order_cc_number = card.getNumber();
        // The month is zero-padded to two digits, so 3 becomes "03"; the year is converted without
        // padding.
        paydoRequest.order_cc_expiremonth = "" + String.format("%02d", card.getExpMonth());
        paydoRequest.order_cc_expireyear = "" + card.getExpYear();
        paydoRequest.order_client_cardholder = card.getName();
        paydoRequest.order_cc_cvv = card.getCvc();
        // The save checkbox maps onto the request's YES/NO constants.
        paydoRequest.webrebill_save = saveCard ? PaydoRequest.WEBREBILL_SAVE_YES : PaydoRequest.WEBREBILL_SAVE_NO;

        ProcessingFragment fragment = ProcessingFragment.newInstanceForNewCard(activity.preview(), paymentResponse.urls.get(0), paydoRequest);

        activity.setFragment(R.id.content, fragment);
        activity.setState(OrderState.PAY);
    }
}
