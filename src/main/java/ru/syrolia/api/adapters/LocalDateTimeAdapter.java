/*
 * Converts LocalDateTime to and from a JSON string for Gson, with the same ISO local date-time
 * formatter both ways, so a value written by serialize parses back in deserialize.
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * LocalDateTime as an ISO date-time string without zone, e.g. "2024-03-01T18:45:00".
 */
public class LocalDateTimeAdapter implements JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    @Override
    public JsonElement serialize(LocalDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // src must not be null here; the text carries no zone or offset, and 18:45 on 1 March 2024
        // becomes "2024-03-01T18:45:00".
        return new JsonPrimitive(src.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
    }

    @Override
    public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Text with a zone or offset, such as a trailing "Z", does not match and fails.
            return LocalDateTime.parse(json.getAsString(), DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        } catch (DateTimeParseException e) {
            // The parse error stays as the cause, and the failure takes the exception type Gson
            // reports for malformed input.
            throw new JsonParseException(e);
        }
    }
}
