/*
 * Optional services chosen for a payment; insurance stays off unless set.
 */
package ru.syrolia.order.api.payment;

import java.io.Serializable;

public class AdditionalServices implements Serializable {
    public boolean insurance = false;
}
