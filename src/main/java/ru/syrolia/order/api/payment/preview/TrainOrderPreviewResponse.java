/*
 * Train-specific order preview response: on top of the shared cost, contacts, payment timing and
 * insurance, it lists the booked orders and transfers, the provider, and whether to show a
 * commission notice. Each Order holds its train, car and tickets, and each Ticket holds its
 * passengers and seats; both reuse the base Cost type for their cost breakdowns. Station, Train
 * and Car here are response-only shapes, separate from the Train and Car models used on the
 * request side.
 */
package ru.syrolia.order.api.payment.preview;

import java.io.Serializable;
import java.util.List;

import ru.syrolia.models.Coord;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.api.transfer.TransferDescription;

public class TrainOrderPreviewResponse extends BaseOrderPreviewResponse {
    public static class Station implements Serializable {

        public Coord coord;
        public Integer code;
        public String name;
    }

    public static class Train implements Serializable {

        public String trainId;
        public String number2;
        public String number;
        public Station stationFrom;
        public Station stationTo;
        public Time departureTime;
        public Time arrivalTime;
        public String brand;
    }

    public static class Car implements Serializable {

        public String number;
        public Integer type;
        public String carrier;
        public String addSigns;
        public String serviceClass;
        public Boolean elreg;
    }

    /**
     * Adds the per-passenger cost, tariff, tariff name, seat and notice to the inherited identity
     * fields; tariff is a primitive int here, so it is 0 when never set.
     */
    public static class Passenger extends BasePassenger {
        public float cost;
        public int tariff;
        public String tariffName;
        public String place;
        public String notice;

        public Passenger() {}
    }

    public static class Ticket implements Serializable {

        public List<Passenger> passengers;
        public Integer cost;
        public Integer loyalBalls;
        public String seats;
        public Cost costInfo;
        public boolean isOutOfRange;
    }

    public static class Order implements Serializable {

        public Integer created;
        public Integer id;
        public Integer dir;
        public Integer loyalBalls;
        public Train train;
        public String note;
        public Car car;
        public List<Ticket> tickets;
        public Cost costInfo;
        public String agent;
    }

    public static class Transfer implements Serializable {

        public TransferDescription transfer;
        public Station stationFrom;
        public Station stationTo;
        public Time arrivalTime;
        public Time departureTime;
    }

    public enum Provider {
        RZD, ME
    }

    public List<Transfer> transfers;
    public List<Order> orders;
    public Provider provider;
    public boolean showComissionNotify;
}
