package com.google.android.gms.wallet;

import android.content.Intent;

/**
 * Stand-in for com.google.android.gms.wallet.PaymentData (play-services-wallet, which the package
 * registry here does not serve): the Google Pay API v2 PaymentData JSON the payment sheet hands
 * back, carried in the result intent of AutoResolveHelper.resolveTask.
 */
public final class PaymentData {

    /** Key of the result intent extra holding the PaymentData JSON. */
    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    /** The PaymentData in a result intent, or null when the intent holds none. */
    public static PaymentData getFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String json = data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }

    void putIntoIntent(Intent data) {
        data.putExtra(EXTRA_PAYMENT_DATA, json);
    }
}
