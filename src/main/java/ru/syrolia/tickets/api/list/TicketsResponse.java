/*
 * One page of orders, with a next-page flag, a version and a message.
 */
package ru.syrolia.tickets.api.list;

import java.io.Serializable;
import java.util.List;

public class TicketsResponse implements Serializable {
    public boolean hasNextPage;
    public int version;
    public List<BaseOrder> orders;
    public String message;
}
