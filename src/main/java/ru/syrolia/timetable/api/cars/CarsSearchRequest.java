/*
 * Serializable request naming the outbound train whose cars are searched. newInstance builds it
 * with that train already set.
 */
package ru.syrolia.timetable.api.cars;

import java.io.Serializable;

import ru.syrolia.timetable.api.trains.Train;

public class CarsSearchRequest implements Serializable {
    public Train trainThere;

    public static CarsSearchRequest newInstance(Train trainThere) {
        CarsSearchRequest carsSearchRequest = new CarsSearchRequest();
        carsSearchRequest.trainThere = trainThere;
        return carsSearchRequest;
    }
}
