/*
 * Captures the sale order id from an OrderPreview once, at construction, into a final field.
 */
package ru.syrolia.models;

import ru.syrolia.order.OrderPreview;

public class OrderCancelRequest {
    public final int saleOrderId;

    public OrderCancelRequest(OrderPreview orderPreview) {
        this.saleOrderId = orderPreview.saleOrderId();
    }
}
