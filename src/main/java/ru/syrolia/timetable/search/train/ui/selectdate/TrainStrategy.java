/*
 * Calendar rules for train search: 120 selectable days and two highlighted periods, with the
 * period list built on the first call.
 */
package ru.syrolia.timetable.search.train.ui.selectdate;

import android.content.Context;

import java.util.Arrays;
import java.util.Collection;

import ru.syrolia.R;

class TrainStrategy implements SelectDateStrategy {

    private Collection<Period> periods;

    public TrainStrategy() {}

    @Override
    public int allowedPeriod() {
        return 120;
    }

    @Override
    public Collection<Period> hightlights(Context context) {
        if (periods == null) {
            periods = Arrays.asList(
                    new Period(45, 60, 1, R.string.calendar_45_period_description),
                    new Period(90, 120, 2, R.string.calendar_120_period_description)
            );
        }
        return periods;
    }
}
