/*
 * List of receipts, each with an id, a date-time, a hint and a label.
 */
package ru.syrolia.tickets.api.receipts;

import java.time.LocalDateTime;
import java.util.List;

public class ReceiptsResponse {

    public static class Receipt {
        public Integer receiptId;
        public LocalDateTime date;
        public String hint;
        public String label;
    }

    public List<Receipt> receipts;
}
