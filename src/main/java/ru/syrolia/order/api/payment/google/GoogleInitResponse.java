/*
 * Gateway name and merchant id returned when initialising Google payment.
 */
package ru.syrolia.order.api.payment.google;

import java.io.Serializable;

public class GoogleInitResponse implements Serializable {
    public String gateway;
    public String merchantId;
}
