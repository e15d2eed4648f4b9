/*
 * Result of a status change: per-ticket status and code2d, plus the order id and the new tickets
 * version.
 */
package ru.syrolia.tickets.api;

import java.io.Serializable;
import java.util.List;

public class ChangeStatusResponse implements Serializable {
    public static class Item implements Serializable {
        public int ticketId;
        public String code2d;
        public int status;
    }
    public int orderId;
    public List<Item> items;
    public int ticketsVersion;
}
