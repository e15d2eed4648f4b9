/*
 * Route of a train as an ordered list of stops, each flagged for where the traveller boards and
 * leaves. Stops expose those flags through RouteStopInterface so route views can draw them.
 */
package ru.syrolia.railways.api;

import java.io.Serializable;
import java.util.List;

import ru.syrolia.models.Time;
import ru.syrolia.ui.stationicon.RouteStopInterface;

public class RailwayRouteResponce implements Serializable {
	public List<Station> stations;

	/**
	 * Scans from the first stop and returns the index of the first stop flagged isDeparture. If no
	 * stop is flagged, or the list is empty, it returns 0, the same as when the first stop
	 * matches. A null stations list throws.
	 */
	public int getIndexOfStartRoute(){
		for (int i = 0; i < stations.size(); i++) {
			if(stations.get(i).isDeparture){
				return i;
			}
		}
		return 0;
	}

	public static class Station implements Serializable, RouteStopInterface {
		public String name;
		public Time arrivalTime;
		public Time departureTime;
		public boolean isArrival;
		public boolean isDeparture;
		public boolean isStopped;
		public boolean isTo;
		public boolean isFrom;
		public boolean inRoute;

		@Override
		public boolean inRoute() {
			return inRoute;
		}

		@Override
		public boolean isArrival() {
			return isArrival;
		}

		@Override
		public boolean isDeparture() {
			return isDeparture;
		}

		/**
		 * End and start map to the isTo and isFrom flags, not to isArrival and isDeparture.
		 */
		@Override
		public boolean isEnd() {
			return isTo;
		}

		@Override
		public boolean isStart() {
			return isFrom;
		}

		@Override
		public boolean notStopped() {
			// True only for a stop that is neither a halt nor the route's start or end, so a start
			// or end stop never counts as passed through even when isStopped is false.
			return !isStopped && !isFrom && !isTo;
		}

		public String timeInWay;
	}
}
