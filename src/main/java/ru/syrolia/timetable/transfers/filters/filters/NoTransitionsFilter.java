/*
 * Boolean filter that, once enabled, keeps only transfers whose transitionTime is zero. It is
 * offered only when at least one transfer in the list qualifies.
 */
package ru.syrolia.timetable.transfers.filters.filters;

import android.content.Context;

import java.util.List;

import ru.syrolia.R;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.common.filters.BaseBooleanFilter;

public class NoTransitionsFilter extends BaseBooleanFilter<Transfer> {
    @Override
    public boolean isSituable(List<Transfer> origin) {
        return origin.stream().anyMatch(this::noTransition);
    }

    private boolean noTransition(Transfer transfer) {
        return transfer.transfer.transitionTime == 0;
    }

    @Override
    public boolean isAccepted(Transfer object) {
        // enabled is not declared in this class, so it comes from BaseBooleanFilter; while it is
        // off, every transfer passes.
        return !enabled || object.transfer.transitionTime == 0;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.transfer_without_road);
    }
}
