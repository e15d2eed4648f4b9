/*
 * Tests how RouteRepository stores saved train routes in the app's private files. Routes are saved
 * through separate instances and read through a new one, so the checks prove what survives in
 * storage rather than in one object's memory. A second test writes broken JSON to routes.json and
 * expects an empty list back.
 */
package ru.syrolia.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.syrolia.models.RouteStation;
import ru.syrolia.models.Station2;
import ru.syrolia.timetable.api.routes.TrainRouteResponce;
import ru.syrolia.timetable.api.trains.Train;

@RunWith(RobolectricTestRunner.class)
public class RouteRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a Train with only the number and the two station names set, the fields the assertions
     * read.
     */
    private static Train train(String number, String from, String to) {
        Train train = new Train();
        train.number2 = number;
        train.stationFrom = new Station2();
        train.stationFrom.name = from;
        train.stationTo = new Station2();
        train.stationTo.name = to;
        return train;
    }

    @Test
    public void savedRoutesAreListedInOrderKeptAcrossInstancesAndDeletedByIndex() {
        TrainRouteResponce route = new TrainRouteResponce();
        route.stations = new ArrayList<>();
        // One empty RouteStation is enough to see the station list stored with the route; both
        // saves share this same response object.
        route.stations.add(new RouteStation());

        new RouteRepository(context).addRoute(route, train("752А", "Москва", "Санкт-Петербург"));
        new RouteRepository(context).addRoute(route, train("720Г", "Москва", "Нижний Новгород"));

        RouteRepository repository = new RouteRepository(context);
        assertEquals(2, repository.getRouteList().size());
        // Index 0 holds the first route added, so the list keeps insertion order.
        assertEquals("752А", repository.getRouteList().get(0).train.number2);
        assertEquals("Санкт-Петербург", repository.getRouteList().get(0).train.stationTo.name);
        assertEquals(1, repository.getRouteList().get(1).stations.size());

        // Deleting index 0 removes the first route; a fresh instance then finds the second at
        // index 0, so the deletion was written back.
        repository.deleteRoute(0);
        assertEquals(1, repository.getRouteList().size());
        assertEquals("720Г", new RouteRepository(context).getRouteList().get(0).train.number2);
    }

    @Test
    public void anUnreadableFileReadsAsNoRoutes() throws Exception {
        // The test takes routes.json to be the repository's file and overwrites it in private mode
        // with text that is not valid JSON.
        try (java.io.FileOutputStream out = context.openFileOutput("routes.json", Context.MODE_PRIVATE)) {
            out.write("{not json".getBytes());
        }
        assertTrue(new RouteRepository(context).getRouteList().isEmpty());
    }
}
