/*
 * Maps RateSettings.Type to and from the string the JSON carries, comparing with getType in both
 * directions.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.model.pojo.rate.RateSettings;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.ToJson;

/**
 * Reads and writes a RateSettings.Type as the server names it.
 */
public final class RateSettingsTypeJsonAdapter {
    @ToJson
    public String toJson(RateSettings.Type type) {
        return type.getType();
    }

    @FromJson
    public RateSettings.Type fromJson(String value) {
        // Exact, case-sensitive match over every constant in declaration order; the first match
        // wins, and a value differing only in case fails the parse.
        for (RateSettings.Type type : RateSettings.Type.values()) {
            if (type.getType().equals(value)) {
                return type;
            }
        }
        throw new JsonDataException("Unknown rate type: " + value);
    }
}
