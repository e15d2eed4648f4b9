/*
 * Serializable result of a car search. It holds the outbound item with its document types, cars
 * grouped into titled groups with prices and seat counts, the route policy, and whether contacts
 * are required.
 */
package ru.syrolia.timetable.api.cars;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.syrolia.models.Car;

public class CarsSearchResponse implements Serializable {

    public Item there;
    public List<CarGroup> carsThere;
    public RoutePolicy routePolicy;
    public boolean needContacts;

    public static class CarGroup implements Serializable {
        /**
         * Until set otherwise, a group reports price 0 and a minimum of 1 place per order.
         */
        public int minPrice = 0;
        public int orderMinPlaces = 1;
        public String title;
        public String description;
        public List<Car> cars;
        public int seatsCount;
    }

    public static class Item implements Serializable {
        public ArrayList<Integer> docTypes;
    }

    /**
     * Until overwritten, the policy is INTERNAL and no contacts are required.
     */
    public CarsSearchResponse() {
        routePolicy = RoutePolicy.INTERNAL;
        needContacts = false;
    }
}
