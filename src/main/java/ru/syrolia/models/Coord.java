/*
 * Nullable coordinate pair. Station's cursor constructor fills e from longitude and n from
 * latitude.
 */
package ru.syrolia.models;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Coord implements Serializable {
    @Nullable public Double n;
    @Nullable public Double e;
}
