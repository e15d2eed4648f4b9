/*
 * Request naming a sale order by numeric id, together with an email address.
 */
package ru.syrolia.railways.api.buy;

public class RailwayAcceptRequest {
	public int saleOrderId;
	public String email;
}
