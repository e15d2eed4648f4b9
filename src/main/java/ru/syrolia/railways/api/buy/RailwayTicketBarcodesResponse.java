/*
 * Serializable list of barcodes, using the barcode type nested in RailwayOrder's ticket type.
 */
package ru.syrolia.railways.api.buy;

import java.io.Serializable;
import java.util.List;

import ru.syrolia.tickets.api.list.RailwayOrder;

public class RailwayTicketBarcodesResponse implements Serializable {
	public List<RailwayOrder.Ticket.BarCode> barcodes;
}
