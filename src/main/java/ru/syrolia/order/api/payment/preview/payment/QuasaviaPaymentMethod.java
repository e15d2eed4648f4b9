/*
 * Payment option that adds a list of cards and a user id to the base fields.
 */
package ru.syrolia.order.api.payment.preview.payment;

import java.util.List;

import ru.syrolia.order.api.payment.card.PaymentResponse;

public class QuasaviaPaymentMethod extends BasePaymentMethod {
    public List<PaymentResponse.Card> cards;
    public String userId;
}
