/*
 * Ticket list request; page defaults to PAGE_ALL, which is -1.
 */
package ru.syrolia.tickets.api.list;

public class TicketsRequest {
    private static final int PAGE_ALL = -1;
    public Integer saleOrderId;
    public Integer page = PAGE_ALL;
}
