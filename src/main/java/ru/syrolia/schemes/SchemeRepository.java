/*
 * Loads one car scheme from a JSON asset into a Scheme whose cells array holds mixed cell classes.
 * loadScheme only wraps readScheme in a Single, so the asset is opened and parsed when the Single
 * is subscribed. The shared Gson sends every element of Scheme.cells through CellDeserializer.
 * That deserializer fills the concrete class with its own plain Gson, which has no BaseCell
 * adapter, so it never calls back into itself.
 */
package ru.syrolia.schemes;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import io.reactivex.Single;

import ru.syrolia.schemes.cells.BaseCell;
import ru.syrolia.schemes.cells.SeatCell;
import ru.syrolia.schemes.cells.TableCell;
import ru.syrolia.schemes.cells.TextCell;
import ru.syrolia.schemes.cells.UndefinedCell;
import ru.syrolia.schemes.cells.WallCell;

/**
 * Reads car schemes bundled with the app: assets/schemes/&lt;schemeId&gt;.json. The read happens on
 * subscription, so callers pass the Single through loader() to keep it off the main thread.
 */
public class SchemeRepository {

    private static final String SCHEMES_DIR = "schemes/";

    private final Application application;
    /**
     * registerTypeAdapter matches BaseCell exactly, so only values declared as BaseCell go through
     * CellDeserializer, and fields declared as a subclass bind without it.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(BaseCell.class, new CellDeserializer())
            .create();

    public SchemeRepository(Application application) {
        this.application = application;
    }

    /**
     * Nothing is read here. A missing asset or malformed JSON reaches the subscriber as the
     * Single's error, not as an exception from this call.
     */
    public Single<Scheme> loadScheme(Integer schemeId) {
        return Single.fromCallable(() -> readScheme(schemeId));
    }

    /**
     * For example, schemeId 42 opens schemes/42.json, and a null id makes the path
     * schemes/null.json. try-with-resources closes the reader, and with it the asset stream, even
     * when parsing throws.
     */
    private Scheme readScheme(Integer schemeId) throws Exception {
        try (Reader reader = new InputStreamReader(
                application.getAssets().open(SCHEMES_DIR + schemeId + ".json"), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, Scheme.class);
        }
    }

    /**
     * Picks the cell class by the cell's type: seats, tables, walls and text get their own classes,
     * the image cells (wc, wardrobe, buffet, negotiations) stay plain BaseCells, and any other type
     * becomes an UndefinedCell that keeps the raw value.
     */
    static class CellDeserializer implements JsonDeserializer<BaseCell> {

        /**
         * Has no BaseCell adapter. For the plain BaseCell case, binding through the context would
         * run this deserializer again.
         */
        private final Gson plainGson = new Gson();

        @Override
        public BaseCell deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // A cell that is not a JSON object makes getAsJsonObject throw.
            JsonObject object = json.getAsJsonObject();
            JsonElement type = object.get("type");
            Integer typeCode = null;
            try {
                // A string such as "5" gives 5, and a number such as 3.7 is cut to 3. A word or a
                // boolean throws NumberFormatException, which leaves typeCode null and sends the
                // cell to the undefined path.
                typeCode = type != null && type.isJsonPrimitive() ? type.getAsInt() : null;
            } catch (NumberFormatException ignored) {
            }

            if (typeCode != null) {
                // A code that matches no case leaves the switch and also ends as an UndefinedCell.
                switch (typeCode) {
                    case BaseCell.TYPE_SEAT:
                        return plainGson.fromJson(object, SeatCell.class);
                    case BaseCell.TYPE_TABLE:
                        return plainGson.fromJson(object, TableCell.class);
                    case BaseCell.TYPE_WALL:
                        return plainGson.fromJson(object, WallCell.class);
                    case BaseCell.TYPE_TEXT:
                        return plainGson.fromJson(object, TextCell.class);
                    case BaseCell.TYPE_WC:
                    case BaseCell.TYPE_WARDROBE:
                    case BaseCell.TYPE_BUFFET:
                    case BaseCell.TYPE_NEGOTIATIONS:
                        return plainGson.fromJson(object, BaseCell.class);
                }
            }

            // The copy leaves the input tree untouched. Dropping "type" keeps a text or object
            // value from failing to bind to the numeric type field.
            JsonObject rest = object.deepCopy();
            rest.remove("type");
            UndefinedCell cell = plainGson.fromJson(rest, UndefinedCell.class);
            cell.type = BaseCell.TYPE_UNDEFINED;
            // For example, "bed" stays "bed", 99 becomes "99", an object becomes its JSON text,
            // and a missing or null type gives null.
            cell.rawType = type == null || type.isJsonNull() ? null
                    : type.isJsonPrimitive() ? type.getAsString() : type.toString();
            return cell;
        }
    }
}
