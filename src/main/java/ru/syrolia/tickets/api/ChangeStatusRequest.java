/*
 * Builds a status-change request for a single ticket of a train order, with a new transaction id
 * generated on each call.
 */
package ru.syrolia.tickets.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.syrolia.tickets.api.list.TrainOrder;

public class ChangeStatusRequest implements Serializable {
    public List<Integer> ticketIds;
    public Integer orderId;
    public String transactionId; // 32 символа

    public static ChangeStatusRequest newInstance(TrainOrder order, TrainOrder.Ticket ticket) {
        ChangeStatusRequest request = new ChangeStatusRequest();
        request.ticketIds = new ArrayList<>();
        request.ticketIds.add(ticket.id);
        request.orderId = order.id;
        // UUID text is 36 characters; dropping its four hyphens leaves 32 hex digits, which are
        // then uppercased.
        request.transactionId = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return request;
    }
}
