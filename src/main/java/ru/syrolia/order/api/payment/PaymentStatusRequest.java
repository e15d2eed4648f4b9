/*
 * Request asking for the payment status of one sale order by id.
 */
package ru.syrolia.order.api.payment;

public class PaymentStatusRequest {

    public int saleOrderId;
}
