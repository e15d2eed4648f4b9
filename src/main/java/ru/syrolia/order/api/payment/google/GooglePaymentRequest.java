/*
 * Google payment request: the payment data string, sale order id and email.
 */
package ru.syrolia.order.api.payment.google;

public class GooglePaymentRequest {
    public String data;
    public int saleOrderId;
    public String email;
}
