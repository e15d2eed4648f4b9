/*
 * A fixed set of recognised train brands; each pairs the upper-case name matched against train
 * data with a string resource id for its label.
 */
package ru.syrolia.timetable.trains.filters.filters.brand;

import java.io.Serializable;

import ru.syrolia.R;

public enum Brand implements Serializable {
    SAPSAN("САПСАН", R.string.brand_sapsan),
    LASTOCHKA("ЛАСТОЧКА", R.string.brand_lastochka);

    private final String apiname;
    private final int label;

    Brand(String apiname, int label) {
        this.apiname = apiname;
        this.label = label;
    }

    public String apiname() {
        return apiname;
    }

    public int label() {
        return label;
    }

}
