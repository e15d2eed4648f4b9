/*
 * Models the Gateline reply to both pay and rebill, which Gson fills by matching the
 * package-private field names. A reply is read through three flags: an error map, a redirect URL,
 * or 3-D Secure form data whose action key is split from the other fields.
 */
package ru.syrolia.order.payment.card.processors.gateline.api.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaydoResponse implements Serializable {

    Map<String, List<String>> error;

    String smartredirect_template;

    Map<String, String> form_data;

    String redirect;

    /**
     * Joins every message across all keys with "; ", so {card:[a,b], cvv:[c]} gives "a; b; c" in
     * the map's own order, or null when the map is absent or empty.
     */
    public String getErrorsText() {
        if (error == null || error.isEmpty()) {
            return null;
        }
        String text = "";
        for (List<String> errors : this.error.values()) {
            if (!text.isEmpty()) {
                text += "; ";
            }
            text += TextUtils.join("; ", errors);
        }
        return text;
    }

    /**
     * Assumes is3dSecure() is true; with no form_data this throws a NullPointerException.
     */
    public String getFormAction() {
        return form_data.get("action");
    }

    /**
     * Works on a copy, so removing "action" leaves the stored map intact for getFormAction.
     */
    public Map<String, String> getFormData() {
        Map<String, String> form_data = new HashMap<>(this.form_data);
        form_data.remove("action");
        return form_data;
    }

    public String getRedirect() {
        return redirect;
    }

    public boolean is3dSecure() {
        return form_data != null;
    }

    /**
     * Even an empty error map makes this true, while getErrorsText then returns null.
     */
    public boolean isError() {
        return error != null;
    }

    public boolean isRedirect() {
        return this.redirect != null;
    }
}
