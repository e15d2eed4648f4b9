/*
 * Card payment request: the shared payment payload plus a chosen card id and a withCards flag that
 * starts as true.
 */
package ru.syrolia.order.api.payment.card;

import ru.syrolia.order.api.payment.AdditionalServices;
import ru.syrolia.order.api.payment.BasePaymentRequest;

public class PaymentRequest extends BasePaymentRequest {

    public PaymentRequest(int saleOrderId, String email, AdditionalServices services) {
        super(saleOrderId, email, services);
    }

    public String cardId;
    public boolean withCards = true;
}
