/*
 * Adds three things to the base trip data: order data as an untyped map, seat categories with seat
 * counts and prices, and a trip price. The nested serializable types hold times, carrier and
 * price.
 */
package ru.syrolia.railways.api;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

public class Railway extends BaseRailway {
	public Map<String, Object> orderData;
	public List<Category> categories;
	public Price price;

	public static final class Category implements Serializable {
		public String name;
		public int places;
		public Price price;
	}

	public static class Time implements Serializable {
		/**
		 * Each moment is held twice, once as local time and once as Moscow time, and callers pick
		 * one by the user's time type.
		 */
		public LocalDateTime local, moscow;
		public String delta;
	}

	public static class Carrier implements Serializable {
		public String name;
		public String logoUrl;
	}

	public static class Price implements Serializable {
		public int price;
		/**
		 * Boxed, so unlike price it can be null.
		 */
		public Integer roundPrice;
	}
}
