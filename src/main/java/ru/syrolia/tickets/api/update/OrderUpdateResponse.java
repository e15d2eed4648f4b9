/*
 * Updated order: per-ticket status items reused from ChangeStatusResponse, plus the new tickets
 * version.
 */
package ru.syrolia.tickets.api.update;

import java.util.List;

import ru.syrolia.tickets.api.ChangeStatusResponse;

public class OrderUpdateResponse {
    public int orderId;
    public List<ChangeStatusResponse.Item> items;
    public int ticketsVersion;
}
