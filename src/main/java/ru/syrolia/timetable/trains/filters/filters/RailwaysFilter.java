/*
 * An on/off filter on the isRailway flag: when disabled it hides railway trains, and non-railway
 * trains always pass. It is offered only when the list mixes both kinds.
 */
package ru.syrolia.timetable.trains.filters.filters;

import android.content.Context;

import java.util.List;

import ru.syrolia.R;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.filters.BaseBooleanFilter;

public class RailwaysFilter extends BaseBooleanFilter<Train> {

    public RailwaysFilter(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.railways);
    }

    @Override
    public boolean isSituable(List<Train> trains) {
        // The scan returns as soon as both kinds have been seen; an empty list, or a list of only
        // one kind, gives false.
        boolean hasNotRailways = false;
        boolean hasRailways = false;
        for (Train train : trains) {
            if (!hasNotRailways && !train.isRailway) {
                hasNotRailways = true;
            }
            if (!hasRailways && train.isRailway) {
                hasRailways = true;
            }
            if (hasNotRailways && hasRailways) return true;
        }
        return false;
    }

    @Override
    public boolean isAccepted(Train train) {
        if (train.isRailway) {
            return enabled;
        }
        return true;
    }
}
