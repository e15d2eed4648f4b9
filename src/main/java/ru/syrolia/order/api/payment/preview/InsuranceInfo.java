/*
 * Insurance offer in an order preview: cost, compensation amount, on/off state, logo and
 * conditions URLs, and passenger count.
 */
package ru.syrolia.order.api.payment.preview;

import java.io.Serializable;

public class InsuranceInfo implements Serializable {
    public static final String RENUSANS_LOGO_URL = "https://static.example/img/insurance/logo.png";

    public float cost;
    public boolean enabled;
    public float compensations;
    public String logoUrl;
    public String conditionsUrl;
    public int passCount;
}
