/*
 * Card payment request: the base amount, sale order and services, plus cardId and transactionId,
 * which stay null until set after construction.
 */
package ru.syrolia.order.payment.quasavia.api;

import ru.syrolia.order.api.payment.AdditionalServices;
import ru.syrolia.order.api.payment.BasePaymentRequest;

public class PaymentWithCardRequest extends BasePaymentRequest {

    public String cardId;
    public String transactionId;

    public PaymentWithCardRequest(int amount, String saleOrder, AdditionalServices additionalServices) {
        super(amount, saleOrder, additionalServices);
    }
}
