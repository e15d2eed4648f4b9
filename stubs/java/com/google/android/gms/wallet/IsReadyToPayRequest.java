package com.google.android.gms.wallet;

/**
 * Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (play-services-wallet, which the
 * package registry here does not serve): a Google Pay API v2 IsReadyToPayRequest, kept as the
 * JSON text it was made from.
 */
public final class IsReadyToPayRequest {

    final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        if (json == null) {
            throw new NullPointerException("isReadyToPayRequestJson cannot be null!");
        }
        return new IsReadyToPayRequest(json);
    }
}
