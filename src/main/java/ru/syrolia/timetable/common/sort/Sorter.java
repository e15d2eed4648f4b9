/*
 * One sort option: a comparator, a string resource id for its label, and a code stored in
 * preferences.
 */
package ru.syrolia.timetable.common.sort;

import java.util.Comparator;

public interface Sorter<T> {

    Comparator<T> comparator();

    int label();

    String code();
}
