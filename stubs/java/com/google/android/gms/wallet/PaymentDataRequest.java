package com.google.android.gms.wallet;

/**
 * Stand-in for com.google.android.gms.wallet.PaymentDataRequest (play-services-wallet, which the
 * package registry here does not serve): a Google Pay API v2 PaymentDataRequest, kept as the JSON
 * text it was made from.
 */
public final class PaymentDataRequest {

    final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        if (json == null) {
            throw new NullPointerException("paymentDataRequestJson cannot be null!");
        }
        return new PaymentDataRequest(json);
    }
}
