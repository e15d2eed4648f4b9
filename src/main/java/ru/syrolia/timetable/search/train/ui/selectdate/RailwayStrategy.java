package ru.syrolia.timetable.search.train.ui.selectdate;

import android.content.Context;

import java.util.Collection;
import java.util.Collections;

/**
 * Suburban timetable: a month ahead, with no highlighted periods.
 */
class RailwayStrategy implements SelectDateStrategy {

    @Override
    public int allowedPeriod() {
        return 30;
    }

    @Override
    public Collection<Period> hightlights(Context context) {
        return Collections.emptyList();
    }
}
