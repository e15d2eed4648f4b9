/*
 * Searches by one train number on top of the inherited station, date and time-type filters.
 */
package ru.syrolia.railways.api;

public class RailwaySearchRequest extends RailwaysSearchRequest {
	public String number;
}
