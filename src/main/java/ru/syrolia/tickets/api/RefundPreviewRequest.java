/*
 * Refund-preview request for one ticket that extends the status-change request with an email
 * address; newInstance fills the same fields as the parent factory, plus email.
 */
package ru.syrolia.tickets.api;

import java.util.ArrayList;
import java.util.UUID;

import ru.syrolia.tickets.api.list.TrainOrder;

public class RefundPreviewRequest extends ChangeStatusRequest {
    public String email;

    public static RefundPreviewRequest newInstance(TrainOrder order, TrainOrder.Ticket ticket, String email) {
        RefundPreviewRequest request = new RefundPreviewRequest();
        request.ticketIds = new ArrayList<>();
        request.ticketIds.add(ticket.id);
        request.orderId = order.id;
        request.email = email;
        // Uses the same 32-character uppercase id scheme as ChangeStatusRequest.
        request.transactionId = UUID.randomUUID().toString().replaceAll("-","").toUpperCase();
        return request;
    }
}
