/*
 * Receives analytics events at three order steps: passenger input, preview display and successful
 * payment.
 */
package ru.syrolia.order;

public interface OrderAnalitycService<OrderParams, OrderPreviewT> {
    void inputPassangers(OrderParams params);

    void viewOrderPreview(OrderPreviewT preview);

    void successfulPayment(OrderPreviewT preview);
}
