/*
 * Runs the status rules of TrainOrder and its tickets on objects built in memory, with no server
 * or storage. Helpers build tickets with a given status and a fixed cost, and orders made of such
 * tickets. Assertions cover refund, electronic registration and print eligibility, whether an
 * order is actual or fully returned, the status texts, and the total price.
 */
package ru.syrolia.tickets.api.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ticket-status rules the ticket screens and TicketRepository act on. */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderStatusTest {

    /**
     * The application context supplies the string resources that getStatusText reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every ticket costs 1000, so an order's expected total is 1000 times its ticket count.
     */
    private static TrainOrder.Ticket ticket(Integer status) {
        TrainOrder.Ticket ticket = new TrainOrder.Ticket();
        ticket.status = status;
        ticket.cost = 1000;
        return ticket;
    }

    /**
     * Takes boxed statuses, so null can stand for a ticket without a status.
     */
    private static TrainOrder order(Integer... statuses) {
        TrainOrder order = new TrainOrder();
        order.tickets = new ArrayList<>();
        for (Integer status : statuses) {
            order.tickets.add(ticket(status));
        }
        return order;
    }

    @Test
    public void paidTicketsCanBeRefundedAndOnlyDeliveredOnesRegistered() {
        TrainOrder.Ticket paid = ticket(TrainOrder.Ticket.STATUS_PAID);
        TrainOrder.Ticket notDelivered = ticket(TrainOrder.Ticket.STATUS_PAID_NOER);
        TrainOrder.Ticket registered = ticket(TrainOrder.Ticket.STATUS_REGISTERED);
        TrainOrder.Ticket refunded = ticket(TrainOrder.Ticket.STATUS_REFUNEDED);

        // A ticket can be refunded while paid, paid without delivery, or registered; once
        // refunded, it cannot be.
        assertTrue(paid.getCanRefund() && notDelivered.getCanRefund() && registered.getCanRefund());
        assertFalse(refunded.getCanRefund());
        assertTrue(paid.getCanElreg() && registered.getCanElreg());
        // A paid ticket that was not delivered cannot be registered.
        assertFalse(notDelivered.getCanElreg());
        assertFalse(refunded.getIsActual());
        // An undefined status still counts as actual.
        assertTrue(ticket(TrainOrder.Ticket.TICKET_STATUS_UNDEFINED).getIsActual());
        assertEquals("Электронная регистрация", registered.getStatusText(context));
        assertEquals("Возвращён", refunded.getStatusText(context));
    }

    @Test
    public void anOrderIsFullyReturnedWhenNoTicketWithAStatusIsLeftUnrefunded() {
        // A ticket whose status is null does not keep the order from counting as fully returned.
        assertTrue(order(10, 10, null).isFullReturned());
        assertFalse(order(10, 7).isFullReturned());
        // An order that is not fully returned is still actual.
        assertTrue(order(10, 7).getIsActual());
        assertTrue(order(8, 10).hasTicketsNeedPrint());
        assertFalse(order(12, 10, null).hasTicketsNeedPrint());
        assertTrue(order(12, 10, null).hasTicketWithElreg());
        // Three tickets at 1000 each make 3000, whatever their statuses.
        assertEquals(3000, order(7, 10, 8).getTotalPrice());
    }
}
