/*
 * Serializable order state passed to RailwayOrderActivity. The trip and round-trip flag are fixed
 * at construction, while the car and seat are assigned afterwards.
 */
package ru.syrolia.railways.order;

import java.io.Serializable;

import ru.syrolia.railways.api.Railway;
import ru.syrolia.railways.api.RailwayCarsResponse;

public class RailwayOrderData implements Serializable {
	public final Railway railway;
	public final boolean twoWay;
	public RailwayCarsResponse.Car car;
	/**
	 * Stays 0 until assigned and is sent as 0 in the preview request.
	 */
	public int place;

	public RailwayOrderData(Railway railway, boolean twoWay) {
		this.railway = railway;
		this.twoWay = twoWay;
	}
}
