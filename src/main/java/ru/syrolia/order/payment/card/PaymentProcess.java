/*
 * One way to carry out a payment from an order-pay response.
 */
package ru.syrolia.order.payment.card;

import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.api.payment.card.PaymentResponse;

public interface PaymentProcess {
    void start(PaymentResponse data, BaseOrderActivity activity);
}
