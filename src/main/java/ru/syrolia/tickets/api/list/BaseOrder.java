/*
 * Abstract base for the order types in ticket lists, carrying the sale order id.
 */
package ru.syrolia.tickets.api.list;

import java.io.Serializable;

public abstract class BaseOrder implements Serializable {
    public int saleOrderId;
}
