/*
 * Holds the fields of a repeat charge against a saved card, named after GatelineApi.rebill's form
 * keys.
 */
package ru.syrolia.order.payment.card.processors.gateline.api.models;

import java.io.Serializable;

public class RebillRequest implements Serializable {

    public String token;
    public String rid;
    public String rebill_cvv;

    public RebillRequest(String token, String rid, String cvv) {
        this.token = token;
        this.rid = rid;
        this.rebill_cvv = cvv;
    }
}
