/*
 * Serializable wrapper for the list of trips a search returns.
 */
package ru.syrolia.railways.api;

import java.io.Serializable;
import java.util.List;

public class RailwaysSearchResponse implements Serializable {
	public List<Railway> railways;
}
