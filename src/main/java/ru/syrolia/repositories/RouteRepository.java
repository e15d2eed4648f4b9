package ru.syrolia.repositories;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import dravolix.helpers.CFileHelper;

import ru.syrolia.models.Station2;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.api.routes.TrainRouteResponce;
import ru.syrolia.timetable.api.trains.Train;
import timber.log.Timber;

/**
 * Routes the user saved, oldest first, kept as JSON in routes.json. Every call reads the file
 * again, so instances made at different times never overwrite each other's changes.
 */
public class RouteRepository {
    private static final String FILE_NAME = "routes.json";
    private static final Type ROUTE_LIST_TYPE = new TypeToken<ArrayList<Route>>(){}.getType();

    private final Context context;
    private final Gson gson = new Gson();

    public RouteRepository(Context context) {
        this.context = context;
    }

    /**
     * A missing or unreadable file gives an empty list.
     */
    public List<Route> getRouteList() {
        String json = CFileHelper.readString(context, FILE_NAME);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<Route> routes = gson.fromJson(json, ROUTE_LIST_TYPE);
            return routes != null ? routes : new ArrayList<>();
        } catch (JsonParseException e) {
            Timber.e(e, "Can't read saved routes");
            return new ArrayList<>();
        }
    }

    /**
     * Saves the route at the end of the list, with the train it was loaded for.
     */
    public void addRoute(TrainRouteResponce responce, Train train) {
        Route route = new Route();
        route.hasLocalTimes = responce.hasLocalTimes;
        route.stations = responce.stations;
        route.train = new Route.Train();
        route.train.stationFrom = train.stationFrom;
        route.train.stationTo = train.stationTo;
        route.train.number2 = train.number2;
        route.train.brand = train.brand;
        route.train.departureTime = train.departureTime;
        route.train.arrivalTime = train.arrivalTime;

        List<Route> routes = getRouteList();
        routes.add(route);
        save(routes);
    }

    /**
     * index is a position in the list getRouteList() returns.
     */
    public void deleteRoute(int index) {
        List<Route> routes = getRouteList();
        routes.remove(index);
        save(routes);
    }

    private void save(List<Route> routes) {
        CFileHelper.write(context, FILE_NAME, gson.toJson(routes));
    }

    /**
     * A saved route: the stops and the train they were loaded for.
     */
    public static class Route extends TrainRouteResponce {
        public Train train;

        /**
         * The part of the train a saved route shows.
         */
        public static class Train implements Serializable {
            public Station2 stationFrom;
            public Station2 stationTo;
            public String number2;
            public String brand;
            public Time departureTime;
            public Time arrivalTime;
        }
    }
}
