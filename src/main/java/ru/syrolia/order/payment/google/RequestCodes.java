/*
 * Hands out increasing request codes and accepts a returned code only once. The counter and the
 * set of issued codes survive activity recreation when onSaveInstanceState writes them to a Bundle
 * and onCreate reads them back.
 */
package ru.syrolia.order.payment.google;

import android.os.Bundle;

import java.util.HashSet;

class RequestCodes {

    private static final String STATE_NEXT_REQUEST_CODE = "GooglePaymentMethod_nextRequestCode";
    private static final String STATE_LAST_REQUEST_CODES = "GooglePaymentMethod_lastRequestCodes";
    /**
     * Initial request code; issued request codes start right above it.
     */
    private static final int DEFAULT_LOAD_PAYMENT_DATA_REQUEST_CODE = 991;
    private int nextRequestCode;

    private HashSet<Integer> lastRequestCodes;

    public RequestCodes() {
        this.nextRequestCode = DEFAULT_LOAD_PAYMENT_DATA_REQUEST_CODE;
        this.lastRequestCodes = new HashSet<>();
    }

    /**
     * Increments before returning, so the first call after construction returns 992; each code
     * stays in lastRequestCodes until a match clears the set.
     */
    public int getNextRequestCode() {
        nextRequestCode++;
        lastRequestCodes.add(nextRequestCode);
        return nextRequestCode;
    }

    /**
     * Any match clears the whole set, so a repeat of that code, or any older issued code, then
     * returns false.
     */
    public synchronized boolean issProcessableRequestCode(int requestCode) {
        if (lastRequestCodes.contains(requestCode)) {
            lastRequestCodes.clear();
            return true;
        }
        return false;
    }

    /**
     * A null Bundle keeps the constructor values; absent keys fall back to 991 and an empty set.
     */
    public void onCreate(Bundle instanceState) {
        if (instanceState == null) return;
        nextRequestCode = instanceState.getInt(STATE_NEXT_REQUEST_CODE,
                DEFAULT_LOAD_PAYMENT_DATA_REQUEST_CODE);
        lastRequestCodes = (HashSet<Integer>) instanceState.getSerializable(STATE_LAST_REQUEST_CODES);
        if (lastRequestCodes == null) {
            lastRequestCodes = new HashSet<>();
        }
    }

    public void onSaveInstanceState(Bundle instanceState) {
        instanceState.putInt(STATE_NEXT_REQUEST_CODE, nextRequestCode);
        instanceState.putSerializable(STATE_LAST_REQUEST_CODES, lastRequestCodes);
    }
}
