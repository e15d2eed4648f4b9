/*
 * Wraps each inflated row view in a MonitoringListFragment.Holder, whose constructor binds the
 * row's view fields.
 */
package ru.syrolia.timetable.monitoring.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.syrolia.common.recycler.HolderFactory;

public final class MonitoringViewHolderFactory implements HolderFactory {
    @Override
    public RecyclerView.ViewHolder create(View view) {
        return new MonitoringListFragment.Holder(view);
    }
}
