/*
 * Finds each view field of a TrainListItemView by resource id and assigns it, then clears those
 * fields again on unbind. With only a target given, the view itself is the search root, so lookups
 * cover its own children. No click listeners are attached, so unbinding only nulls fields. Each
 * lookup fails if its id is missing from the inflated layout.
 */
package ru.syrolia.timetable.trains.ui;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class TrainListItemView_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind(); null afterwards marks the binding as cleared.
   */
  private TrainListItemView target;

  /**
   * Passes the view as its own source, which works because the row's children are inside it.
   */
  public TrainListItemView_ViewBinding(TrainListItemView target) {
    this(target, target);
  }

  public TrainListItemView_ViewBinding(TrainListItemView target, View source) {
    this.target = target;

    // castView checks the found view against the expected class and fails with the field name in
    // the message on a mismatch.
    target.trainTimeFrom = Utils.castView(Utils.findRequiredView(source, R.id.trainTimeFrom, "field 'trainTimeFrom'"), R.id.trainTimeFrom, "field 'trainTimeFrom'", TextView.class);
    target.trainDateFrom = Utils.castView(Utils.findRequiredView(source, R.id.trainDateFrom, "field 'trainDateFrom'"), R.id.trainDateFrom, "field 'trainDateFrom'", TextView.class);
    target.trainDateTo = Utils.castView(Utils.findRequiredView(source, R.id.trainDateTo, "field 'trainDateTo'"), R.id.trainDateTo, "field 'trainDateTo'", TextView.class);
    target.trainTimeTo = Utils.castView(Utils.findRequiredView(source, R.id.trainTimeTo, "field 'trainTimeTo'"), R.id.trainTimeTo, "field 'trainTimeTo'", TextView.class);
    target.trainTimeInWay = Utils.castView(Utils.findRequiredView(source, R.id.trainTimeInWay, "field 'trainTimeInWay'"), R.id.trainTimeInWay, "field 'trainTimeInWay'", TextView.class);
    target.trainBrand = Utils.castView(Utils.findRequiredView(source, R.id.trainBrand, "field 'trainBrand'"), R.id.trainBrand, "field 'trainBrand'", TextView.class);
    target.trainRoute = Utils.castView(Utils.findRequiredView(source, R.id.trainRoute, "field 'trainRoute'"), R.id.trainRoute, "field 'trainRoute'", TextView.class);
    target.trainNumber = Utils.castView(Utils.findRequiredView(source, R.id.trainNumber, "field 'trainNumber'"), R.id.trainNumber, "field 'trainNumber'", TextView.class);
    target.timeZones = Utils.castView(Utils.findRequiredView(source, R.id.timeZones, "field 'timeZones'"), R.id.timeZones, "field 'timeZones'", TextView.class);
    target.minPrice = Utils.castView(Utils.findRequiredView(source, R.id.minPrice, "field 'minPrice'"), R.id.minPrice, "field 'minPrice'", TextView.class);
    // Fields typed as plain View skip the cast and accept any view with that id.
    target.elReg = Utils.findRequiredView(source, R.id.elreg, "field 'elReg'");
    target.railwaySeats = Utils.findRequiredView(source, R.id.railwaySeats, "field 'railwaySeats'");
    // The table must be a TableLayout whose children are TableRows with TextView cells, because
    // showPriceTable casts its children without checking them.
    target.trainSeatsTable = Utils.castView(Utils.findRequiredView(source, R.id.trainSeatsTable, "field 'trainSeatsTable'"), R.id.trainSeatsTable, "field 'trainSeatsTable'", TableLayout.class);
    target.noSeats = Utils.findRequiredView(source, R.id.noSeats, "field 'noSeats'");
    target.orderOnlyOnStation = Utils.findRequiredView(source, R.id.orderOnlyOnStation, "field 'orderOnlyOnStation'");
    target.carrier = Utils.castView(Utils.findRequiredView(source, R.id.carrier, "field 'carrier'"), R.id.carrier, "field 'carrier'", TextView.class);
    target.stationsLayout = Utils.findRequiredView(source, R.id.stationsLayout, "field 'stationsLayout'");
    target.fromStation = Utils.castView(Utils.findRequiredView(source, R.id.fromStation, "field 'fromStation'"), R.id.fromStation, "field 'fromStation'", TextView.class);
    target.toStation = Utils.castView(Utils.findRequiredView(source, R.id.toStation, "field 'toStation'"), R.id.toStation, "field 'toStation'", TextView.class);
    target.needClarifyPlaces = Utils.findRequiredView(source, R.id.needClarifyPlaces, "field 'needClarifyPlaces'");
    // Only fields with a binding annotation are set here; carTypeNames is filled in the view's
    // constructor instead.
    target.notInDepth = Utils.castView(Utils.findRequiredView(source, R.id.notInDepth, "field 'notInDepth'"), R.id.notInDepth, "field 'notInDepth'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainListItemView target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the child views; the row view itself is left
    // unchanged.
    target.trainTimeFrom = null;
    target.trainDateFrom = null;
    target.trainDateTo = null;
    target.trainTimeTo = null;
    target.trainTimeInWay = null;
    target.trainBrand = null;
    target.trainRoute = null;
    target.trainNumber = null;
    target.timeZones = null;
    target.minPrice = null;
    target.elReg = null;
    target.railwaySeats = null;
    target.trainSeatsTable = null;
    target.noSeats = null;
    target.orderOnlyOnStation = null;
    target.carrier = null;
    target.stationsLayout = null;
    target.fromStation = null;
    target.toStation = null;
    target.needClarifyPlaces = null;
    target.notInDepth = null;
  }
}
