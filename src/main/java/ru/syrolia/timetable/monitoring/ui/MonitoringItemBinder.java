/*
 * Forwards each list row bound by the adapter to the fragment, which does all the row rendering.
 */
package ru.syrolia.timetable.monitoring.ui;

import androidx.recyclerview.widget.RecyclerView;

import ru.syrolia.common.recycler.ViewBinder;
import ru.syrolia.timetable.monitoring.models.Monitoring;

public final class MonitoringItemBinder implements  ViewBinder {
    MonitoringItemBinder(MonitoringListFragment fragment) {
        this.fragment = fragment;
    }

    private MonitoringListFragment fragment;

    @SuppressWarnings("unchecked")
    @Override
    public void bind(RecyclerView.ViewHolder holder, Object o) {
        // The casts assume this binder is registered only for monitoring rows built by
        // MonitoringViewHolderFactory.
        fragment.renderItem((MonitoringListFragment.Holder) holder, (Monitoring) o);
    }
}
