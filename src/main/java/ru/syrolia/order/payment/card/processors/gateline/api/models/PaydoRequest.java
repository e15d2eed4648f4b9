/*
 * Holds the fields of a first card payment, named one-to-one after GatelineApi.pay's form keys.
 */
package ru.syrolia.order.payment.card.processors.gateline.api.models;

import java.io.Serializable;

public class PaydoRequest implements Serializable {

    public static int WEBREBILL_SAVE_YES = 1;
    public static int WEBREBILL_SAVE_NO = 0;

    public String token;
    public String order_cc_number;
    public String order_cc_expiremonth;
    public String order_cc_expireyear;
    public String order_client_cardholder;
    public String order_cc_cvv;
    /**
     * Uses WEBREBILL_SAVE_YES (1) or WEBREBILL_SAVE_NO (0); the API call itself takes this value
     * as a String.
     */
    public Integer webrebill_save;
}
