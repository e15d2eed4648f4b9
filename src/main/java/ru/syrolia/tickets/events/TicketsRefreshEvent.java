/*
 * Tickets refresh event, created empty or with an error message passed up to BaseServiceEvent.
 */
package ru.syrolia.tickets.events;

import ru.syrolia.services.BaseServiceEvent;

public class TicketsRefreshEvent extends BaseServiceEvent {

    public TicketsRefreshEvent() {
    }

    public TicketsRefreshEvent(String error) {
        super(error);
    }
}
