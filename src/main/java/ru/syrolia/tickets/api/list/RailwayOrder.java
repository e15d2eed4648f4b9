/*
 * Railway variant of BaseOrder: a trip, a round-trip marker, a total cost and flags, plus tickets
 * with car, place, cost, tariff and passenger. The cost and tariff types are reused from the order
 * preview responses.
 */
package ru.syrolia.tickets.api.list;

import java.io.Serializable;
import java.util.List;

import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;
import ru.syrolia.railways.api.BaseRailway;
import ru.syrolia.railways.api.buy.RailwayOrderPreviewResponse;

public class RailwayOrder extends BaseOrder {

    /**
     * Two boolean markers for the order, both false unless set.
     */
    public static class Flags implements Serializable {
        public boolean noRefundable;
        public boolean noPlaces;
    }

    public static class Ticket implements Serializable{
        public int id;
        public String car;
        public String place;
        public BaseOrderPreviewResponse.Cost cost;
        public RailwayOrderPreviewResponse.Tariff tariff;
        public Passenger passenger;

        public static class Passenger implements Serializable{
            public String name;
            public String doc;

        }

        public static class BarCode implements Serializable {
            public String title;
            public String url;
        }
    }
    public boolean roundTrip;
    /**
     * Order-level cost, kept apart from each ticket's own cost.
     */
    public BaseOrderPreviewResponse.Cost cost;
    public List<Ticket> tickets;
    public BaseRailway railway;
    public Flags flags;
}
