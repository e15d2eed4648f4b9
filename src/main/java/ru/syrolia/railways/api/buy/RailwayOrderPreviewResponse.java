/*
 * Priced preview of an order for a trip. On top of the base response fields it carries the trip,
 * the round-trip flag, one ticket per passenger, whether activation is needed, and an optional
 * instruction.
 */
package ru.syrolia.railways.api.buy;

import java.io.Serializable;
import java.util.List;

import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;
import ru.syrolia.order.api.payment.preview.BasePassenger;
import ru.syrolia.railways.api.Railway;

public class RailwayOrderPreviewResponse extends BaseOrderPreviewResponse {
	public Railway railway;
	public boolean roundTrip;
	public String instruction;
	public List<Ticket> tickets;
	public boolean needActivation;

	public static class Ticket implements Serializable {
		public String car;
		/**
		 * Car and place are strings; the preview fragment shows the place row when either one is
		 * non-null.
		 */
		public String place;
		public Tariff tariff;
		public Cost cost;
		public BasePassenger passenger;
	}

	public static class Tariff implements Serializable {
		public String title;
	}
}
