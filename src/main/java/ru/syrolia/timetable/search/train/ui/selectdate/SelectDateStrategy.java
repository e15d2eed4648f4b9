/*
 * A category's count of selectable days and its highlighted periods.
 */
package ru.syrolia.timetable.search.train.ui.selectdate;

import android.content.Context;

import java.util.Collection;

interface SelectDateStrategy {
    int allowedPeriod();

    Collection<Period> hightlights(Context context);
}
