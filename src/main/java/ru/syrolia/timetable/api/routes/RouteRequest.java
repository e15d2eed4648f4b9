/*
 * Builds a route request from an order, a railway entry or a train. Each constructor copies
 * number, id, route start timestamp, endpoints and departure time into a RouteTrain, then fills
 * the Request with station codes read from those endpoints. That order matters because the codes
 * come from train.stationFrom and train.stationTo, so the endpoints must be non-null.
 */
package ru.syrolia.timetable.api.routes;

import ru.syrolia.models.Station2;
import ru.syrolia.models.Time;
import ru.syrolia.railways.api.BaseRailway;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.timetable.api.trains.Train;

public class RouteRequest {

    public static class Request {
        public int stationFrom;
        public int stationTo;
    }

    public static class RouteTrain {
        public String number;
        public int routeFromTimestamp;
        public String trainId;
        public Station2 stationFrom;
        public Station2 stationTo;
        public Time departureTime;
    }

    public RouteTrain train;
    public Request request;

    public RouteRequest(TrainOrder order) {
        train = new RouteTrain();
        // For an order, the short number2 becomes the number, and the endpoints are the order's
        // departure and arrival stations rather than the train's own.
        train.number = order.train.number2;
        train.trainId = order.train.trainId;
        train.routeFromTimestamp = order.train.routeFromTimestamp;
        train.stationFrom = order.stationDeparture;
        train.stationTo = order.stationArrival;
        train.departureTime = order.train.departureTime;
        request = new Request();
        request.stationFrom = train.stationFrom.code;
        request.stationTo = train.stationTo.code;
    }

    public RouteRequest(BaseRailway order) {
        train = new RouteTrain();
        train.number = order.number;
        train.trainId = order.trainId;
        // A railway source carries no route start timestamp, so -1 is stored in its place.
        train.routeFromTimestamp = -1;
        train.stationFrom = order.from;
        train.stationTo = order.to;
        // A new Time is built that copies the local and moscow values, so it does not share the
        // source's object.
        train.departureTime = new Time();
        train.departureTime.local = order.departureTime.local;
        train.departureTime.moscow = order.departureTime.moscow;
        request = new Request();
        request.stationFrom = train.stationFrom.code;
        request.stationTo = train.stationTo.code;
    }

    public RouteRequest(Train train) {
        this.train = new RouteTrain();
        this.train.number = train.number;
        this.train.trainId = train.trainId;
        this.train.routeFromTimestamp = train.routeFromTimestamp;
        this.train.stationFrom = train.stationFrom;
        this.train.stationTo = train.stationTo;
        // Unlike the railway case, this Time object and both stations are shared with the source
        // train, so changes to one show in the other.
        this.train.departureTime = train.departureTime;
        request = new Request();
        request.stationFrom = this.train.stationFrom.code;
        request.stationTo = this.train.stationTo.code;
    }

}
