/*
 * Readers return null, an empty array or the fallback when the parent or member is missing or of
 * another kind; integer rounds decimal values and required trims its result. A malformed number, a
 * blank required field or a bad date raises ApiServer.ApiException with status 400. The of builder
 * takes alternating names and values and skips null values.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Collection;

/** Reading request members leniently and building replies, for the stand-in server. */
final class Json {

    private Json() {
    }

    static JsonObject obj(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    static Integer integer(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        try {
            return (int) Math.round(element.getAsDouble());
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiException(400, "BAD_REQUEST", "Поле " + name + " должно быть числом");
        }
    }

    static int integer(JsonObject parent, String name, int fallback) {
        Integer value = integer(parent, name);
        return value == null ? fallback : value;
    }

    static boolean bool(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }

    static double number(JsonObject parent, String name, double fallback) {
        JsonElement element = parent == null ? null : parent.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsDouble() : fallback;
    }

    static String required(JsonObject parent, String name) {
        String value = str(parent, name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiServer.ApiException(400, "BAD_REQUEST", "Не заполнено поле " + name);
        }
        return value.trim();
    }

    /** A date as dd.MM.yyyy (CDateValue, the search form) or ISO yyyy-MM-dd. */
    static LocalDate date(String text, String name) {
        if (text == null) {
            throw new ApiServer.ApiException(400, "BAD_REQUEST", "Не указана дата " + name);
        }
        try {
            if (text.matches("\\d{2}\\.\\d{2}\\.\\d{4}")) {
                return LocalDate.parse(text, DateTimeFormatter.ofPattern("dd.MM.yyyy"));
            }
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new ApiServer.ApiException(400, "BAD_REQUEST", "Неверная дата " + name + ": " + text);
        }
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    static JsonArray strings(Collection<String> items) {
        JsonArray array = new JsonArray();
        for (String item : items) {
            array.add(new JsonPrimitive(item));
        }
        return array;
    }

    static JsonObject of(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String name = (String) namesAndValues[i];
            Object value = namesAndValues[i + 1];
            if (value == null) {
                continue;
            }
            if (value instanceof JsonElement) {
                object.add(name, (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty(name, (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty(name, (Boolean) value);
            } else {
                object.addProperty(name, value.toString());
            }
        }
        return object;
    }
}
