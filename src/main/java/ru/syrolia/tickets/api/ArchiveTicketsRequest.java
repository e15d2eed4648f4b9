/*
 * Date range and page number, default 1, for an archived-tickets request.
 */
package ru.syrolia.tickets.api;

import java.time.LocalDate;

public class ArchiveTicketsRequest {
    public LocalDate from;
    public LocalDate to;
    public int page = 1;
}
