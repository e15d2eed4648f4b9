/*
 * Payment option that uses only the shared base fields and adds nothing.
 */
package ru.syrolia.order.api.payment.preview.payment;

public class CommonPaymentMethod extends BasePaymentMethod {
}
