/*
 * Google payment result: success, a 3-D Secure step whose URLs are in secure3d, or an error with
 * its message.
 */
package ru.syrolia.order.api.payment.google;

import java.io.Serializable;

import ru.syrolia.models.PaymentUrls;

public class GooglePaymentResponse implements Serializable {

    public Type type;
    public PaymentUrls secure3d;
    public String errorMessage;

    public enum Type {
        SUCCESS,
        SECURE_3D,
        ERROR
    }
}
