/*
 * Connects a list row holder's view fields to views in the row, and clears them again on unbind.
 * The constructor looks up each id with findRequiredView, which fails if the row layout lacks that
 * view, then casts it to the field's type. unbind sets every field to null and can succeed only
 * once per binding.
 */
package ru.syrolia.timetable.monitoring.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class MonitoringListFragment$Holder_ViewBinding implements Unbinder {
  private MonitoringListFragment.Holder target;

  @UiThread
  public MonitoringListFragment$Holder_ViewBinding(MonitoringListFragment.Holder target,
      View source) {
    this.target = target;

    // Each field is looked up and cast in the same way; the string names the field in the error
    // thrown when the view is missing or has the wrong type.
    target.stationFrom = Utils.castView(Utils.findRequiredView(source, R.id.stationFrom, "field 'stationFrom'"), R.id.stationFrom, "field 'stationFrom'", TextView.class);
    target.stationTo = Utils.castView(Utils.findRequiredView(source, R.id.stationTo, "field 'stationTo'"), R.id.stationTo, "field 'stationTo'", TextView.class);
    target.departureTime = Utils.castView(Utils.findRequiredView(source, R.id.departureTime, "field 'departureTime'"), R.id.departureTime, "field 'departureTime'", TextView.class);
    target.arrivalTime = Utils.castView(Utils.findRequiredView(source, R.id.arrivalTime, "field 'arrivalTime'"), R.id.arrivalTime, "field 'arrivalTime'", TextView.class);
    target.trainNumber = Utils.castView(Utils.findRequiredView(source, R.id.trainNumber, "field 'trainNumber'"), R.id.trainNumber, "field 'trainNumber'", TextView.class);
    target.trainBrand = Utils.castView(Utils.findRequiredView(source, R.id.trainBrand, "field 'trainBrand'"), R.id.trainBrand, "field 'trainBrand'", TextView.class);
    // delete and layout are plain View fields, so no cast is needed.
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
    // The field is named placesLayout but its view id is places.
    target.placesLayout = Utils.castView(Utils.findRequiredView(source, R.id.places, "field 'placesLayout'"), R.id.places, "field 'placesLayout'", ViewGroup.class);
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitoringListFragment.Holder target = this.target;
    // target is cleared just below, so a second unbind throws here instead of nulling a holder
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationFrom = null;
    target.stationTo = null;
    target.departureTime = null;
    target.arrivalTime = null;
    target.trainNumber = null;
    target.trainBrand = null;
    target.delete = null;
    target.placesLayout = null;
    target.layout = null;
  }
}
