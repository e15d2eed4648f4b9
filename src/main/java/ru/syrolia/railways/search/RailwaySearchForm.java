/*
 * Serializable search input holding the departure and arrival stations and a date choice that
 * starts as TODAY; the date itself is validated only for DATE.
 */
package ru.syrolia.railways.search;

import java.io.Serializable;
import java.time.LocalDate;

import ru.syrolia.models.Station;

public class RailwaySearchForm implements Serializable {
    public RailwaySearchForm.DateType dateType = RailwaySearchForm.DateType.TODAY;
    public LocalDate date;
    public Station fromStation;
    public Station toStation;

    public enum DateType {
        TODAY, TOMORROW, DATE
    }
}
