/*
 * Lists the cars of a trip. Each car has order data, a scheme id, type, number, price, carrier and
 * its seats grouped by kind.
 */
package ru.syrolia.railways.api;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RailwayCarsResponse implements Serializable {
	public List<Car> cars;

	public static class Car implements Serializable {
		public Map<String, Object> orderData;
		public Integer schemeId;
		public String type;
		public String number;
		public Railway.Price price;
		public Railway.Carrier carrier;
		public List<PlaceGroup> places;
	}

	public static class PlaceGroup implements Serializable {
		public String title;
		public String code;
		/**
		 * Seat numbers in this group; count is a separate field and nothing here derives it from
		 * this list.
		 */
		public List<Integer> places;
		public int count;
	}
}
