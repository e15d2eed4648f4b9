/*
 * Request body that carries a single chosen trip as a full Railway object.
 */
package ru.syrolia.railways.api;

import java.io.Serializable;

public class RailwayCarsRequest implements Serializable {
	public Railway railway;
}
