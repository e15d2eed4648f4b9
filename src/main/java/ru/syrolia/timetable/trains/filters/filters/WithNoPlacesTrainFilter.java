/*
 * An on/off filter for trains without available places. When it is enabled every train passes;
 * when it is disabled only trains whose hasPlaces is true remain.
 */
package ru.syrolia.timetable.trains.filters.filters;

import android.content.Context;

import java.util.List;

import ru.syrolia.R;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.filters.BaseBooleanFilter;

public class WithNoPlacesTrainFilter extends BaseBooleanFilter<Train> {

    private boolean hasTrainsWithoutPlaces(List<Train> trains) {
        for (Train train : trains) {
            // Uses isNoSeats to find trains without places, while the other checks use hasPlaces.
            if (train.isNoSeats()) return true;
        }
        return false;
    }

    /**
     * An empty list gives true here, so isSituable is false for it.
     */
    private boolean isAllTrainsWithoutPlaces(List<Train> trains) {
        for (Train train : trains) {
            if (train.hasPlaces()) return false;
        }
        return true;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.without_places);
    }

    @Override
    public boolean isSituable(List<Train> trains) {
        // фильтр применим только если в списке есть поезда без мест и есть поезда с местами
        return hasTrainsWithoutPlaces(trains) && !isAllTrainsWithoutPlaces(trains);
    }

    @Override
    public boolean isAccepted(Train train) {
        // For example, with enabled false and hasPlaces false, the result is false and the train
        // is hidden.
        return enabled || train.hasPlaces();
    }
}
