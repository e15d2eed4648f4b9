/*
 * Adds the resulting railway order to the shared accept response fields.
 */
package ru.syrolia.railways.api.buy;

import ru.syrolia.order.api.accept.BaseAcceptResponse;
import ru.syrolia.tickets.api.list.RailwayOrder;

public class RailwayAcceptResponse extends BaseAcceptResponse {
	public RailwayOrder order;
}
