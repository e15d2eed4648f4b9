/*
 * Looks up stations in a bundled SQLite database opened once in the constructor. findByName runs a
 * prefix query and a substring query on the Station table, turns both cursors into Station lists,
 * drops prefix hits from the substring hits and may split off extra prefix hits, packing all three
 * into a StationsSeachResult. defaultStations returns a fixed set. Every query path catches any
 * Throwable, reports it to Crashlytics and falls back to an empty result.
 */
package ru.syrolia.timetable.search.train;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dravolix.db.ExternalDbOpenHelper;

import ru.syrolia.models.Station;

public class StationsRepository {

    private static final String DB_FILE_NAME = "rzd.mp3";
    /**
     * How many prefix matches stay in top before the rest move to same.
     */
    private final static int TOP_COUNT = 10;

    private final SQLiteDatabase database;

    public StationsRepository(Context context) {
        database = new ExternalDbOpenHelper(context, DB_FILE_NAME).openDataBase();
    }

    /**
     * Keeps the order of all and drops each station whose code is among the top codes; for
     * example, top codes 1 and 2 with all codes 2, 3, 1 leave only 3.
     */
    private List<Station> filterSameStations(List<Station> top, List<Station> all) {
        Set<Integer> topCodes = new HashSet<>();
        for (Station t : top) {
            topCodes.add(t.code);
        }
        List<Station> filtered = new ArrayList<>();
        for (Station station : all) {
            if (!topCodes.contains(station.code)) {
                filtered.add(station);
            }
        }
        return filtered;
    }

    @NonNull
    public static String prepareQuery(String query) {
        // в базе станций символ "Ё" заменен на "Е". Удаляем "Ё" во избежании проблем поиска.
        final String rawSearchString = query.toUpperCase();
        // Upper-casing happens first so a lowercase ё also becomes Ё before the swap; for example
        // ёлка turns into ЕЛКА.
        return rawSearchString.replace("Ё", "Е");
    }

   public List<Station> convertCursorToStations(Cursor cursor) {
       try {
           List<Station> stations = new ArrayList<>();

           // An empty cursor is skipped because the do-while reads a row before it checks
           // moveToNext.
           if (cursor.getCount() > 0) {
               cursor.moveToFirst();

               do {
                   stations.add(new Station(cursor));
               } while (cursor.moveToNext());
           }

           // The cursor is closed here, so callers must not use it after this call.
           cursor.close();
           return stations;
       } catch (Throwable throwable) {
           FirebaseCrashlytics.getInstance().recordException(throwable);
           // On failure the caller gets an immutable empty list.
           return Collections.emptyList();
       }
   }

    public StationsSeachResult defaultStations() {
       try {
           // Fixed codes, minus rows with one excluded name, ordered by the sort column.
           Cursor cursor = database.query(true,
                   "Station",
                   new String[] { "code", "name", "e", "n", "note", "additional", "is_all_stations" },
                   "code IN (2000000, 2004000, 2060615, 2060001, 2064130, 2064150, 2030000) AND name <> \"Горький\"",
                   null,
                   null,
                   null,
                   "sort",
                   null);

           List<Station> stations = convertCursorToStations(cursor);
           return StationsSeachResult.justTop(stations);
       } catch (Throwable throwable) {
           FirebaseCrashlytics.getInstance().recordException(throwable);
           return StationsSeachResult.EMPTY;
       }
    }

    public StationsSeachResult findByName(String origQuery) {
        // Null or empty input returns the shared EMPTY result without touching the database.
        if (TextUtils.isEmpty(origQuery)) {
            return StationsSeachResult.EMPTY;
        }
        try {
            String query = prepareQuery(origQuery);
            // Prefix query: the search column or km starts with the prepared text, or code equals
            // it exactly; for input мос both patterns are МОС%.
            Cursor cursorTop = database.query(
                    true/*distinct*/,
                    "Station" /*таблица*/,
                    new String[] {
                            "code",
                            "name",
                            "e",
                            "n",
                            "note",
                            "additional",
                            "is_all_stations"
                    },
                    "search LIKE ? OR km LIKE ? OR code = ?",
                    new String[]{
                            query + "%",
                            query + "%",
                            query},
                    null /*groupBy*/,
                    null /*having*/,
                    "sort" /*order by*/,
                    "100" /*limit*/);
            // Same query with the search pattern widened to a substring, %МОС% in that example, so
            // names containing the text mid-word match too; it also finds the prefix hits again,
            // which filterSameStations then removes.
            Cursor cursorAll = database.query(
                    true/*distinct*/,
                    "Station" /*таблица*/,
                    new String[] {
                            "code",
                            "name",
                            "e",
                            "n",
                            "note",
                            "additional",
                            "is_all_stations"
                    },
                    "search LIKE ? OR km LIKE ? OR code = ?",
                    new String[] {
                            "%" + query + "%",
                            query + "%",
                            query},
                    null /*groupBy*/,
                    null /*having*/,
                    "sort" /*order by*/,
                    "100" /*limit*/);

            List<Station> top = convertCursorToStations(cursorTop);
            List<Station> all = convertCursorToStations(cursorAll);
            all = filterSameStations(top, all);
            List<Station> same;
            // With 15 prefix matches and some substring matches left, top keeps indices 0–9 and
            // same gets 10–14. Both are subList views over the same list.
            if (top.size() > TOP_COUNT && !all.isEmpty()) {
                same = top.subList(TOP_COUNT, top.size());
                top = top.subList(0, TOP_COUNT);
            } else {
                // With no other matches, or with 10 or fewer prefix hits, top keeps every prefix
                // hit, up to the 100-row limit.
                same = Collections.emptyList();
            }
            return new StationsSeachResult(top, all, same);
        } catch (Throwable throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
            return StationsSeachResult.EMPTY;
        }
    }
}
