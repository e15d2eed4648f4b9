/*
 * Single flag saying whether tickets need updating.
 */
package ru.syrolia.tickets.api.needupdate;

public class NeedUpdateTicketsResponse {
    public boolean needUpdate;
}
