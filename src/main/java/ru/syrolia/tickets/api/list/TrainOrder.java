/*
 * Models a train order: route stations, train, car, and tickets carrying integer status codes.
 * Ticket turns its status into text through string-array lookups and into refund and
 * electronic-registration permissions. The order-level methods iterate tickets, so each of them
 * needs tickets to be non-null.
 */
package ru.syrolia.tickets.api.list;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import ru.syrolia.R;
import ru.syrolia.models.Station2;
import ru.syrolia.models.Time;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewResponse;
import ru.syrolia.timetable.api.routes.TrainRouteResponce;

public class TrainOrder extends BaseOrder {
    public static class Ticket implements Serializable {

        /**
         * Known status values; the Ticket checks and the order's scans compare status against
         * these.
         */
        public static final int
                TICKET_STATUS_UNDEFINED = 0,
                STATUS_PAID             = 7,//оплачен
                STATUS_PAID_NOER        = 8,// Оплачен, но не доставлен
                STATUS_REFUNEDED        = 10, // возвращен
                STATUS_REGISTERED       = 12;   // электронная регистрация


        public static class Passenger implements Serializable {
            public static class Tariff implements Serializable {
                public int id;
                public String name;
            }
            public int id;
            public String fio;
            public String doc;
            public String docType;
            public float cost;
            public String place;
            public Insurance insurance;
            public String birthdate;
            public Tariff tariff;

        }

        public Integer status; //Integer потому что может придти null
        public String docType;
        public String doc;
        public String fio;
        public String place;
        public String number;
        public String code2d;
        public String notice;
        public String tariffName;
        public Integer tariff;
        public Integer id;
        public Integer cost;
        public Insurance insurance;
        public List<Passenger> passengers;

        /**
         * Uses status directly as the index into the ticket_statuses array, so status 7 returns
         * that array's eighth entry.
         */
        public String getStatusText(Context context) {
            return context.getResources().getStringArray(R.array.ticket_statuses)[status];
        }

        /**
         * Prefers tariffName; only when it is null or empty does it index the tarif array with the
         * tariff code.
         */
        public String getTariffText(Context context) {
            if (TextUtils.isEmpty(tariffName)) {
                return context.getResources().getStringArray(R.array.tarif)[tariff];
            } else {
                return tariffName;
            }
        }

        /**
         * True for statuses 7, 8 and 12; a status of 10 or any other code gives false.
         */
        public boolean getCanRefund() {
            return
                status == STATUS_PAID ||
                status == STATUS_PAID_NOER ||
                status == STATUS_REGISTERED;
        }

        /**
         * Like getCanRefund minus STATUS_PAID_NOER: only 7 and 12 qualify.
         */
        public boolean getCanElreg() {
            return
                status == STATUS_PAID ||
                        status == STATUS_REGISTERED;
        }

        /**
         * Every status other than 10 counts as actual.
         */
        public boolean getIsActual() {
            return status != STATUS_REFUNEDED;
        }
    }



    public static class Train implements Serializable{
        public String trainId;
        public String number2;
        public Time departureTime;
        public Time arrivalTime;
        public int routeFromTimestamp;
        public TrainRouteResponce route;
    }

    public static class Car implements Serializable{
        public String number;
        public int type;
        public String serviceClass;
    }
    public Car car;
    public Station2 stationDeparture;
    public Station2 stationArrival;
    public Integer id;
    public Boolean active;
    public String number;
    public List<Ticket> tickets;
    public Train train;
    public TrainOrderPreviewResponse.Provider source;

    /**
     * True as soon as one ticket is not refunded; an empty tickets list gives false.
     */
    public boolean getIsActual() {
        for (Ticket ticket : tickets) {
            if (ticket.getIsActual()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips tickets whose status is null; the int argument is boxed, so equals compares values,
     * e.g. status 12 matches STATUS_REGISTERED.
     */
    private boolean hasStatus(int status) {
        for (Ticket ticket : tickets) {
            if (ticket.status != null && ticket.status.equals(status)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Paid and paid-but-undelivered tickets (7 or 8) make this true; registered ones (12) do not.
     */
    public boolean hasTicketsNeedPrint() {
        return hasStatus(Ticket.STATUS_PAID) || hasStatus(Ticket.STATUS_PAID_NOER);
    }

    public boolean hasTicketWithElreg() {
        return hasStatus(Ticket.STATUS_REGISTERED);
    }

    /**
     * Adds up the ticket-level cost values; passenger costs inside each ticket are not added.
     */
    public int getTotalPrice() {
        int res = 0;
        for (Ticket ticket : tickets) {
            res += ticket.cost;
        }
        return res;
    }

    /**
     * Counts only tickets with a non-null status other than 10.
     */
    private boolean isNotReturned() {
        // есть ли хотя бы один билет со статусом, отличным от STATUS_REFUNEDED
        for (Ticket ticket : tickets) {
            if (ticket.status != null && ticket.status != Ticket.STATUS_REFUNEDED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also true when tickets is empty or every status is null, since isNotReturned then finds
     * nothing; e.g. statuses [10, null] give true.
     */
    public boolean isFullReturned() {
        return !isNotReturned();
    }
}
