/*
 * Holds the data for one train order, including transfers, passenger count, whether contacts are
 * needed and one bundle per car. It is Serializable so it can be passed whole; its bundles feed
 * CompositRoutePolicy.
 */
package ru.syrolia.order.preview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.syrolia.models.Car;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.api.transfer.TransferDescription;

public class TrainOrderData implements Serializable {
    public List<TransferDescription> transfers;
    public PersonCount personCount;
    public List<OrderBundle> bundles;
    public boolean needContacts;

    public static class OrderBundle implements Serializable {
        public Car car;
        public Train train;
        /**
         * When null or empty, this list places no limit on document types for the combined policy.
         */
        public ArrayList<Integer> docTypes;
        public RoutePolicy routePolicy;
        public TrainOrderParams params;
    }
}
