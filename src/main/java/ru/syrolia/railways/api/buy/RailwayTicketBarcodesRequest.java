/*
 * Identifies one ticket within a sale order by both numeric ids.
 */
package ru.syrolia.railways.api.buy;

public class RailwayTicketBarcodesRequest {
	public int saleOrderId;
	public int ticketId;
}
