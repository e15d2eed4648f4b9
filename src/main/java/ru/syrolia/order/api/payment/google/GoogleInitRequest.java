/*
 * Google payment initialisation request; adds nothing to the shared payment payload and only
 * passes its arguments to it.
 */
package ru.syrolia.order.api.payment.google;

import ru.syrolia.order.api.payment.AdditionalServices;
import ru.syrolia.order.api.payment.BasePaymentRequest;

public class GoogleInitRequest extends BasePaymentRequest {

    public GoogleInitRequest(int saleOrderId, String email, AdditionalServices services) {
        super(saleOrderId, email, services);
    }
}
