/*
 * Immutable event carrying only the id of the order whose ticket status changed.
 */
package ru.syrolia.tickets.events;

public class TicketChangeStatusEvent {
    private final int orderId;

    public TicketChangeStatusEvent(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderId() {
        return orderId;
    }
}
