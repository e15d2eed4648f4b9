/*
 * Looks up the six row views of a RailwayOrderHolder by id in its item view and assigns them to
 * the holder's fields, then sets those fields back to null on unbind. Five of them are cast to
 * TextView; the round-trip marker stays a plain View, so any view type can carry that id. Each
 * lookup is required, so a missing id fails when the holder is created.
 */
package ru.syrolia.tickets.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class RailwayOrderHolder_ViewBinding implements Unbinder {
  private RailwayOrderHolder target;

  @UiThread
  public RailwayOrderHolder_ViewBinding(RailwayOrderHolder target, View source) {
    this.target = target;

    target.stationFrom = Utils.castView(Utils.findRequiredView(source, R.id.station_from, "field 'stationFrom'"), R.id.station_from, "field 'stationFrom'", TextView.class);
    target.stationTo = Utils.castView(Utils.findRequiredView(source, R.id.station_to, "field 'stationTo'"), R.id.station_to, "field 'stationTo'", TextView.class);
    target.departure = Utils.castView(Utils.findRequiredView(source, R.id.departure, "field 'departure'"), R.id.departure, "field 'departure'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'", TextView.class);
    target.trainNumber = Utils.castView(Utils.findRequiredView(source, R.id.train_number, "field 'trainNumber'"), R.id.train_number, "field 'trainNumber'", TextView.class);
    // No cast is made here because roundTrip is declared as View.
    target.roundTrip = Utils.findRequiredView(source, R.id.roud_trip, "field 'roundTrip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RailwayOrderHolder target = this.target;
    // A second unbind throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationFrom = null;
    target.stationTo = null;
    target.departure = null;
    target.price = null;
    target.trainNumber = null;
    target.roundTrip = null;
  }
}
