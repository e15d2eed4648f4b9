/*
 * Shared payload for payment requests: the sale order id, email and additional services are final
 * and set once by the constructor, which each subclass calls with its own arguments.
 */
package ru.syrolia.order.api.payment;

import java.io.Serializable;

public class BasePaymentRequest implements Serializable {

    public BasePaymentRequest(int saleOrderId, String email, AdditionalServices services) {
        this.saleOrderId = saleOrderId;
        this.email = email;
        this.services = services;
    }

    public final int saleOrderId;
    public final String email;
    public final AdditionalServices services;
}
