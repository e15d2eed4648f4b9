/*
 * Serializable plain data for one train trip between two stations: endpoints, departure and
 * arrival times, train number, travel duration, route and carrier.
 */
package ru.syrolia.railways.api;

import java.io.Serializable;
import java.time.Duration;

import ru.syrolia.models.Station2;

public class BaseRailway implements Serializable {
	public Station2 from;
	public Station2 to;
	public Railway.Time departureTime;
	public Railway.Time arrivalTime;
	public String number;
	public Duration waytime;
	public String trainId;
	public String route;
	public Railway.Carrier carrier;
}
