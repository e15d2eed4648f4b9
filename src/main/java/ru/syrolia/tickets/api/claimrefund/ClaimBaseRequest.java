/*
 * Identifies a ticket by order, ticket and sale order ids.
 */
package ru.syrolia.tickets.api.claimrefund;

public class ClaimBaseRequest {
    public int orderId;
    public int ticketId;
    public int saleOrderId;
}
