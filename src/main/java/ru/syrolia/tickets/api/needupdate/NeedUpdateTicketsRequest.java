/*
 * Carries a tickets version number for a need-update check.
 */
package ru.syrolia.tickets.api.needupdate;

public class NeedUpdateTicketsRequest {
    public int version;
}
