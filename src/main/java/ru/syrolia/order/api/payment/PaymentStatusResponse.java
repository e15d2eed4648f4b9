/*
 * Response to a payment status query, reporting only whether it succeeded.
 */
package ru.syrolia.order.api.payment;

public class PaymentStatusResponse {

    public boolean isSuccess;

}
