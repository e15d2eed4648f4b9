/*
 * serialize writes a Duration as its whole seconds, and deserialize reads a JSON number or numeric
 * string back; parse failures become JsonParseException.
 */
package ru.syrolia.api.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.Duration;

/**
 * Duration as a whole number of seconds, like the other time spans the API sends
 * (e.g. Train.timeInWaySeconds).
 */
public class DurationAdapter implements JsonSerializer<Duration>, JsonDeserializer<Duration> {

    @Override
    public JsonElement serialize(Duration src, Type typeOfSrc, JsonSerializationContext context) {
        // getSeconds drops the nanosecond part: 90.7 seconds is written as 90.
        return new JsonPrimitive(src.getSeconds());
    }

    @Override
    public Duration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // A numeric string such as "90" also reads, since getAsLong parses it; "abc" throws
            // NumberFormatException, which is rethrown below.
            return Duration.ofSeconds(json.getAsLong());
        } catch (NumberFormatException | UnsupportedOperationException e) {
            throw new JsonParseException(e);
        }
    }
}
