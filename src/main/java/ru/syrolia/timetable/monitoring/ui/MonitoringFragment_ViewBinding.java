/*
 * Finds the RecyclerView by id in the fragment's inflated view and assigns it to the fragment's
 * recyclerView field, failing at once if the view is missing or of another type. unbind clears the
 * field and throws if called a second time.
 */
package ru.syrolia.timetable.monitoring.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class MonitoringFragment_ViewBinding implements Unbinder {
  private MonitoringFragment target;

  @UiThread
  public MonitoringFragment_ViewBinding(MonitoringFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitoringFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
