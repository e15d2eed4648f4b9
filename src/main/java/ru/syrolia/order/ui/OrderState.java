/*
 * Lists the stages of an order flow, from login to the payment result.
 */
package ru.syrolia.order.ui;

public enum OrderState {
    LOGIN,
    INPUT_PASAGERS,
    ORDER_PREVIEW_LOAD,
    ORDER_PREVIEW_LOAD_ERROR,
    ORDER_PREVIEW,
    PAY,
    SUCCESSFUL_PAYMENT,
    FAILED_PAYMENT
}
