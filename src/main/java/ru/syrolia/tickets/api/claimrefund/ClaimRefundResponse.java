/*
 * Outcome of a claim refund: OK or ERROR status, a message, per-key errors, and the updated ticket
 * status and version.
 */
package ru.syrolia.tickets.api.claimrefund;

import java.io.Serializable;
import java.util.Map;

public class ClaimRefundResponse implements Serializable {
    public enum Status {OK, ERROR};
    public int orderId;
    public int ticketId;
    public Integer ticketStatus;
    public Integer ticketsVersion;
    public Map<String,String> errors;
    public String message;
    public Status status;
}
