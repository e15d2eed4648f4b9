/*
 * Holds payment page addresses and classifies a visited URL as a cancel, paid or pay URL.
 */
package ru.syrolia.models;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PaymentUrls implements Serializable {
    public List<String> cancelUrls;
    public List<String> paidUrls;

    @Nullable
    public Map<String, String> post;
    @Nullable
    public String payUrl;

    /**
     * Matches by substring: if any cancelUrls entry is contained in url, the result is true. An
     * empty list gives false, and cancelUrls must be non-null. isPaidUrl works the same way.
     */
    public boolean isCancelUrl(String url) {
        for (String cancelUrl : cancelUrls) {
            if (url.contains(cancelUrl)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPaidUrl(String url) {
        for (String paidUrl : paidUrls) {
            if (url.contains(paidUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the two checks above, this requires exact equality. A null payUrl always gives false.
     */
    public boolean isPayUrl(String url) {
        return payUrl != null && payUrl.equals(url);
    }
}
