/*
 * Maps RateSettings.Icon to and from the string the JSON carries, comparing with getIcon in both
 * directions.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.model.pojo.rate.RateSettings;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.ToJson;

/**
 * Reads and writes a RateSettings.Icon as the server names it.
 */
public final class RateSettingsIconJsonAdapter {
    @ToJson
    public String toJson(RateSettings.Icon icon) {
        return icon.getIcon();
    }

    @FromJson
    public RateSettings.Icon fromJson(String value) {
        // Exact, case-sensitive match over every constant in declaration order; the first match
        // wins, and a value differing only in case fails the parse.
        for (RateSettings.Icon icon : RateSettings.Icon.values()) {
            if (icon.getIcon().equals(value)) {
                return icon;
            }
        }
        throw new JsonDataException("Unknown rate icon: " + value);
    }
}
