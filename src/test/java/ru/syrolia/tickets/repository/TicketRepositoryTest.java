/*
 * Checks that TicketRepository saves orders, reloads them through a fresh instance on the same
 * context, and reports its distinct empty states. It also checks that it picks the trip in
 * progress. Orders are built in memory, with train orders and railway orders mixed. Each new
 * TicketRepository is expected to read what an earlier one saved, so these tests depend on the
 * order of writes and reads.
 */
package ru.syrolia.tickets.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.syrolia.R;
import ru.syrolia.models.Time;
import ru.syrolia.railways.api.BaseRailway;
import ru.syrolia.tickets.api.list.BaseOrder;
import ru.syrolia.tickets.api.list.RailwayOrder;
import ru.syrolia.tickets.api.list.TicketsResponse;
import ru.syrolia.tickets.api.list.TrainOrder;

@RunWith(RobolectricTestRunner.class)
public class TicketRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Timestamps are in seconds, matching now in the current-trip test.
     */
    private static Time time(long timestamp) {
        Time time = new Time();
        time.timestamp = timestamp;
        return time;
    }

    /**
     * The sale order id is ten times the id, so order 77 has sale order 770; each order has one
     * ticket costing 2500.
     */
    private static TrainOrder trainOrder(int id, int status, long departure, long arrival) {
        TrainOrder order = new TrainOrder();
        order.id = id;
        order.saleOrderId = id * 10;
        TrainOrder.Ticket ticket = new TrainOrder.Ticket();
        ticket.status = status;
        ticket.cost = 2500;
        order.tickets = new ArrayList<>(Arrays.asList(ticket));
        order.train = new TrainOrder.Train();
        order.train.number2 = "752А";
        order.train.departureTime = time(departure);
        order.train.arrivalTime = time(arrival);
        return order;
    }

    /**
     * Has a sale order id of 5 but no id, so the lookup of 5 below must not match it.
     */
    private static RailwayOrder railwayOrder(String number) {
        RailwayOrder order = new RailwayOrder();
        order.saleOrderId = 5;
        order.railway = new BaseRailway();
        order.railway.number = number;
        order.tickets = new ArrayList<>();
        return order;
    }

    private static TicketsResponse response(String message, BaseOrder... orders) {
        TicketsResponse response = new TicketsResponse();
        response.message = message;
        response.orders = new ArrayList<>(Arrays.asList(orders));
        return response;
    }

    @Test
    public void trainAndRailwayOrdersSurviveASaveAndLoadAsTheirOwnKinds() throws Exception {
        // One response mixes both kinds, with a message, and is saved through the first
        // repository.
        new TicketRepository(context).updateTicketsList(response("Проверьте билеты", trainOrder(77, 7, 1000, 2000), railwayOrder("6001")));

        // A fresh instance reads back what the first one saved.
        TicketRepository loaded = new TicketRepository(context);
        List<BaseOrder> orders = loaded.getAll();
        assertEquals(2, orders.size());
        // The order of the list is kept, and the entries come back as TrainOrder and RailwayOrder
        // instances rather than their base type.
        TrainOrder train = (TrainOrder) orders.get(0);
        assertEquals(770, train.saleOrderId);
        assertEquals(Integer.valueOf(7), train.tickets.get(0).status);
        assertEquals(Long.valueOf(2000), train.train.arrivalTime.timestamp);
        assertEquals("6001", ((RailwayOrder) orders.get(1)).railway.number);
        assertEquals("Проверьте билеты", loaded.getMessage());
        // Lookup by id returns the loaded instance itself, not a copy.
        assertSame(train, loaded.getByOrderId(77));
        // Id 5 matches nothing, since 5 is only the railway order's sale order id.
        assertNull(loaded.getByOrderId(5));

        // saveOrders keeps the orders but not the message.
        loaded.saveOrders();
        TicketRepository resaved = new TicketRepository(context);
        assertEquals(2, resaved.getAll().size());
        assertNull(resaved.getMessage());
    }

    @Test
    public void nothingLoadedNoOrdersAndRemovedOrdersAreToldApart() {
        // A repository with nothing saved throws NotLoadedYetException, carrying the
        // tickets_not_load text.
        NotLoadedYetException notLoaded = assertThrows(NotLoadedYetException.class, () -> new TicketRepository(context).getAll());
        assertEquals(context.getString(R.string.tickets_not_load), notLoaded.getMessage());

        // A saved response with no orders counts as loaded, so getAll throws NoTicketsException,
        // carrying the tickets_empty text.
        new TicketRepository(context).updateTicketsList(response(null));
        NoTicketsException none = assertThrows(NoTicketsException.class, () -> new TicketRepository(context).getAll());
        assertEquals(context.getString(R.string.tickets_empty), none.getMessage());

        TicketRepository repository = new TicketRepository(context);
        // removeAll brings back the not-loaded state, both in this instance and for any new
        // instance.
        repository.removeAll();
        assertThrows(NotLoadedYetException.class, repository::getAll);
        assertThrows(NotLoadedYetException.class, () -> new TicketRepository(context).getAll());
    }

    @Test
    public void theCurrentTripIsAnActualOrderFromAnHourBeforeDepartureToAnHourAfterArrival() {
        // Seconds, like the order timestamps.
        long now = System.currentTimeMillis() / 1000;
        // Arrived 3700 seconds ago, 100 seconds past the hour after arrival, so it is not current.
        TrainOrder past = trainOrder(1, 7, now - 10_000, now - 3_700);
        // The trip spans now, but its status is 10, and it is still expected not to be chosen.
        TrainOrder refunded = trainOrder(2, 10, now - 600, now + 7_200);
        // Departs in 3000 seconds, inside the hour before departure, so it is current.
        TrainOrder soon = trainOrder(3, 7, now + 3_000, now + 7_200);
        // Departs in 3700 seconds, 100 seconds before the window opens.
        TrainOrder later = trainOrder(4, 7, now + 3_700, now + 9_000);

        TicketRepository repository = new TicketRepository(context);
        repository.updateTicketsList(response(null, past, refunded, later));
        // Without the order departing soon, no order qualifies.
        assertNull(repository.getCurrentTrip());

        TicketRepository another = new TicketRepository(context);
        another.updateTicketsList(response(null, past, refunded, soon, later));
        // Adding order 3 makes it the current trip.
        assertEquals(Integer.valueOf(3), another.getCurrentTrip().id);
    }
}
