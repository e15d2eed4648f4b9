/*
 * deserialize rejects a non-object entry with JsonParseException and reads its "type" member. It
 * upper-cases that value, maps it to an Item subclass, then lets the Gson context decode the whole
 * entry as that class.
 */
package ru.syrolia.api.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

import ru.syrolia.tickets.api.claimrefund.ClaimFormResponse;

/**
 * Picks the claim form entry class from its "type": FIELD, HEADER, TEXT or CHECKBOX (any case).
 * An entry of another type is read as null, which the form skips.
 */
public class ClaimFormResponseItemAdapter implements JsonDeserializer<ClaimFormResponse.Item> {

    private static final String TYPE_MEMBER = "type";

    @Override
    public ClaimFormResponse.Item deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            throw new JsonParseException("Claim form entry is not an object: " + json);
        }
        JsonElement type = json.getAsJsonObject().get(TYPE_MEMBER);
        // A missing type, or one that is an object, an array or JSON null, yields null instead of
        // an error.
        if (type == null || !type.isJsonPrimitive()) {
            return null;
        }
        Class<? extends ClaimFormResponse.Item> cls;
        // Locale.ROOT keeps the match independent of the device locale: under Turkish rules
        // "field" would upper-case to "FİELD" and miss "FIELD". A numeric type such as 5 reads as
        // "5" and falls to default.
        switch (type.getAsString().toUpperCase(Locale.ROOT)) {
            case "FIELD":
                cls = ClaimFormResponse.Field.class;
                break;
            case "HEADER":
                cls = ClaimFormResponse.Header.class;
                break;
            case "TEXT":
                cls = ClaimFormResponse.Text.class;
                break;
            case "CHECKBOX":
                cls = ClaimFormResponse.Checkbox.class;
                break;
            default:
                return null;
        }
        return context.deserialize(json, cls);
    }
}
