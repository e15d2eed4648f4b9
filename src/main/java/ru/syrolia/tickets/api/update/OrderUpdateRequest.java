/*
 * Order update request by order and sale order ids, with a refreshStatuses flag.
 */
package ru.syrolia.tickets.api.update;

public class OrderUpdateRequest {
    public int orderId;
    public int saleOrderId;
    public boolean refreshStatuses;
}
