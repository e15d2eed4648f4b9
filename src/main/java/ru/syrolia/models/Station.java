/*
 * Station record built either from a code and a name or from a database Cursor row. Equality is by
 * code alone.
 */
package ru.syrolia.models;

import android.database.Cursor;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Station implements Serializable {
    public boolean isAllStations;
    public Integer code;
    public String name;
    @Nullable
    public Coord coord;
    public String note;
    public String additional;

    public Station(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Compares only code, so two stations with code 5 and different names are equal. A
        // non-Station argument returns false.
        return obj instanceof  Station && ((Station) obj).code.equals(code);
    }

    /**
     * Expects columns in this order: code, name, east (longitude), north (latitude), note,
     * additional, all-stations flag.
     */
    public Station(Cursor cursor) {
        this.code = cursor.getInt(0);
        this.name = cursor.getString(1);

        double east = cursor.getDouble(2);
        double north = cursor.getDouble(3);
        // Zero in either column means no coordinate. For example, east 37.6 with north 0 leaves
        // coord null.
        if (east != 0 && north != 0) {
            coord = new Coord();
            coord.e = east;
            coord.n = north;
        }

        note = cursor.getString(4);
        additional = cursor.getString(5);
        // Any non-zero integer in the flag column means true.
        isAllStations = cursor.getInt(6) != 0;
    }
}
