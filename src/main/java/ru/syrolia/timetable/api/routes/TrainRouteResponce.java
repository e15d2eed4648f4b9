package ru.syrolia.timetable.api.routes;

import java.io.Serializable;
import java.util.List;

import ru.syrolia.models.RouteStation;

/**
 * A train's stops. hasLocalTimes tells whether the stop times carry local time besides Moscow
 * time. hash identifies this version of the route, for asking the server whether it is stale.
 */
public class TrainRouteResponce implements Serializable {
    public boolean hasLocalTimes;
    public List<RouteStation> stations;
    public String hash;

    /**
     * Returns the index of the first station flagged isDeparture, or 0 when none is, which
     * includes an empty list.
     */
    public int getIndexOfStartRoute() {
        for (int i = 0; i < stations.size(); i++) {
            if (Boolean.TRUE.equals(stations.get(i).isDeparture)) {
                return i;
            }
        }
        return 0;
    }
}
