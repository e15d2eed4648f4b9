package ru.syrolia.timetable.search.train.ui.selectdate;

import android.view.View;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Collection;

/**
 * Puts the band of the period a day falls in behind that day's view. A stub (a blank cell at the
 * start or end of a month) gets the band only inside a period, not on its first or last day, so
 * the band does not run past the period's ends.
 */
class PeriodHighligher {

    private final Collection<Period> periods;

    PeriodHighligher(Collection<Period> periods) {
        this.periods = periods;
    }

    void apply(LocalDate date, View view, boolean isStub) {
        long day = ChronoUnit.DAYS.between(LocalDate.now(), date);
        for (Period period : periods) {
            if (!period.contains(day)) {
                continue;
            }
            if (isStub && (!period.contains(day - 1) || !period.contains(day + 1))) {
                return;
            }
            view.setBackgroundResource(period.descriptionInconResId());
            return;
        }
    }
}
