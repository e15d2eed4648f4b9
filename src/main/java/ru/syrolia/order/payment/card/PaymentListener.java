/*
 * Callbacks for the end of a payment, posted on the main thread.
 */
package ru.syrolia.order.payment.card;

public interface PaymentListener {
    void onCancelPayment();
    void onSuccessfulPayment();
    void onFailedPayment(String error);
}
