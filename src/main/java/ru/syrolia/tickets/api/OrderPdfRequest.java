/*
 * Wraps a train order's id as the request for its PDF.
 */
package ru.syrolia.tickets.api;

import ru.syrolia.tickets.api.list.TrainOrder;

public class OrderPdfRequest {
    public Integer orderId;
    public OrderPdfRequest(TrainOrder order) {
        this.orderId = order.id;
    }
}
