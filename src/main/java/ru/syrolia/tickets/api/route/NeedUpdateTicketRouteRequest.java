/*
 * Order id and hash for checking whether a ticket route needs updating.
 */
package ru.syrolia.tickets.api.route;

public class NeedUpdateTicketRouteRequest {
    public int orderId;
    public String hash;
}
