/*
 * Package-private callbacks for payment actions: paying with a card cryptogram or SBP, paying with
 * a new card, or selecting and paying with a saved card.
 */
package ru.syrolia.order.payment.quasavia.ui;

import ru.syrolia.order.api.payment.card.PaymentResponse;

interface CallbacksInterface {
    void onPayWithCardData(String cryptogram, boolean paySBP);

    void onPayWithNewCard();

    void onPayWithSelectedCardClicked(PaymentResponse.Card card);

    void onCardSelected(PaymentResponse.Card card);
}
