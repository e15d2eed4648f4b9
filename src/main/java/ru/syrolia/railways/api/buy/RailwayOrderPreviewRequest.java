/*
 * Holds what is needed to price an order: the trip, the round-trip flag, the passengers, and the
 * chosen car and seat.
 */
package ru.syrolia.railways.api.buy;

import java.util.List;

import ru.syrolia.order.api.payment.preview.TrainOrderPreviewRequest;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.railways.api.RailwayCarsResponse;

public class RailwayOrderPreviewRequest {
	public Railway railway;
	public boolean roundTrip;
	public List<TrainOrderPreviewRequest.Passenger> passengers;
	public RailwayCarsResponse.Car car;
	/**
	 * Boxed seat number; RailwayOrderActivity fills it from an int, so on that path it is never
	 * null.
	 */
	public Integer place;
}
