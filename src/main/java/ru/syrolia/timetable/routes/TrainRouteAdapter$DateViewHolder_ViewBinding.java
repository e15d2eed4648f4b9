/*
 * Wires a DateViewHolder's station icon and date text to the views with those ids inside the item
 * view, and nulls both fields again on unbind so the holder stops pointing at those views.
 */
package ru.syrolia.timetable.routes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.ui.stationicon.RouteStationIcon;

public class TrainRouteAdapter$DateViewHolder_ViewBinding implements Unbinder {
  private TrainRouteAdapter.DateViewHolder target;

  public TrainRouteAdapter$DateViewHolder_ViewBinding(TrainRouteAdapter.DateViewHolder target, View source) {
    this.target = target;

    target.dateStationIcon = Utils.castView(Utils.findRequiredView(source, R.id.dateStationIcon, "field 'dateStationIcon'"), R.id.dateStationIcon, "field 'dateStationIcon'", RouteStationIcon.class);
    target.date = Utils.castView(Utils.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainRouteAdapter.DateViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateStationIcon = null;
    target.date = null;
  }
}
