package ru.syrolia.timetable.search.train.ui.selectdate;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import ru.syrolia.R;

/**
 * A run of days counted from today, fromDay inclusive and toDay exclusive, drawn on the calendar
 * in the colour of its kind (1 or 2) and described under it.
 */
class Period {

    final int fromDay;
    final int toDay;
    private final int kind;
    @StringRes
    private final int description;

    Period(int fromDay, int toDay, int kind, @StringRes int description) {
        this.fromDay = fromDay;
        this.toDay = toDay;
        this.kind = kind;
        this.description = description;
    }

    boolean contains(long day) {
        return day >= fromDay && day < toDay;
    }

    @StringRes
    int descriptionResId() {
        return description;
    }

    /**
     * The badge next to the description; the days of the period get the same drawable.
     */
    @DrawableRes
    int descriptionInconResId() {
        return kind == 2 ? R.drawable.select_date_period_2 : R.drawable.select_date_period_1;
    }
}
