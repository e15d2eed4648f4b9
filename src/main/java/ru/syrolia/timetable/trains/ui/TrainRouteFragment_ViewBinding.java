/*
 * Links the fragment's three view fields to children of the inflated view. findRequiredView fails
 * when an id is missing, and castView fails when the view is not of the expected type. unbind sets
 * the fields back to null, which is what the fragment's null check on recyclerView relies on.
 */
package ru.syrolia.timetable.trains.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class TrainRouteFragment_ViewBinding implements Unbinder {
  private TrainRouteFragment target;

  public TrainRouteFragment_ViewBinding(TrainRouteFragment target, View source) {
    this.target = target;

    target.emptyText = Utils.castView(Utils.findRequiredView(source, R.id.empty, "field 'emptyText'"), R.id.empty, "field 'emptyText'", TextView.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progressBar'"), R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TrainRouteFragment target = this.target;
    // A second unbind throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyText = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
