/*
 * Connects the fragment's recyclerView field to its view when the fragment's layout is bound, and
 * clears it on unbind. Lookup fails if the layout lacks the view or it is not a RecyclerView.
 */
package ru.syrolia.timetable.monitoring.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class MonitoringListFragment_ViewBinding implements Unbinder {
  private MonitoringListFragment target;

  @UiThread
  public MonitoringListFragment_ViewBinding(MonitoringListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitoringListFragment target = this.target;
    // target is cleared below, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
