/*
 * Serializable station data with a short name, an optional coordinate and an optional parent code.
 * RouteStation holds one of these.
 */
package ru.syrolia.models;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Station2 implements Serializable {
    public Integer code;
    public String name;
    public String shortName;
    public String additional;
    @Nullable public Coord coord;
    @Nullable public Integer parentCode;
}
