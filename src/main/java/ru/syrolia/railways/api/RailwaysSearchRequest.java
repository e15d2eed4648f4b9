/*
 * Search filters: numeric ids of the origin and destination stations, a date, and a time type.
 */
package ru.syrolia.railways.api;

import java.time.LocalDate;

import ru.syrolia.models.Time;

public class RailwaysSearchRequest {
	public int from;
	public int to;
	public LocalDate date;
	public Time.Type timeType;
}
