package ru.syrolia.timetable.trains.ui;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

/**
 * Binds against the item view itself, so ids are looked up among its own children;
 * ButterKnife.bind(this, this) in onFinishInflate reaches this class.
 */
public class TrainListItemView_ViewBinding implements Unbinder {
  private TrainListItemView target;

  public TrainListItemView_ViewBinding(TrainListItemView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing from the row layout or the view is of another class.
   * carTypeNames is not bound here; the constructor fills it.
   */
  public TrainListItemView_ViewBinding(TrainListItemView target, View source) {
    this.target = target;

    target.trainTimeFrom = Utils.castView(Utils.findRequiredView(R.id.trainTimeFrom, "field 'trainTimeFrom'", source), R.id.trainTimeFrom, "field 'trainTimeFrom'", TextView.class);
    target.trainDateFrom = Utils.castView(Utils.findRequiredView(R.id.trainDateFrom, "field 'trainDateFrom'", source), R.id.trainDateFrom, "field 'trainDateFrom'", TextView.class);
    target.trainDateTo = Utils.castView(Utils.findRequiredView(R.id.trainDateTo, "field 'trainDateTo'", source), R.id.trainDateTo, "field 'trainDateTo'", TextView.class);
    target.trainTimeTo = Utils.castView(Utils.findRequiredView(R.id.trainTimeTo, "field 'trainTimeTo'", source), R.id.trainTimeTo, "field 'trainTimeTo'", TextView.class);
    target.trainTimeInWay = Utils.castView(Utils.findRequiredView(R.id.trainTimeInWay, "field 'trainTimeInWay'", source), R.id.trainTimeInWay, "field 'trainTimeInWay'", TextView.class);
    target.trainBrand = Utils.castView(Utils.findRequiredView(R.id.trainBrand, "field 'trainBrand'", source), R.id.trainBrand, "field 'trainBrand'", TextView.class);
    target.trainRoute = Utils.castView(Utils.findRequiredView(R.id.trainRoute, "field 'trainRoute'", source), R.id.trainRoute, "field 'trainRoute'", TextView.class);
    target.trainNumber = Utils.castView(Utils.findRequiredView(R.id.trainNumber, "field 'trainNumber'", source), R.id.trainNumber, "field 'trainNumber'", TextView.class);
    target.timeZones = Utils.castView(Utils.findRequiredView(R.id.timeZones, "field 'timeZones'", source), R.id.timeZones, "field 'timeZones'", TextView.class);
    target.minPrice = Utils.castView(Utils.findRequiredView(R.id.minPrice, "field 'minPrice'", source), R.id.minPrice, "field 'minPrice'", TextView.class);
    target.elReg = Utils.findRequiredView(R.id.elreg, "field 'elReg'", source);
    target.railwaySeats = Utils.findRequiredView(R.id.railwaySeats, "field 'railwaySeats'", source);
    target.trainSeatsTable = Utils.castView(Utils.findRequiredView(R.id.trainSeatsTable, "field 'trainSeatsTable'", source), R.id.trainSeatsTable, "field 'trainSeatsTable'", TableLayout.class);
    target.noSeats = Utils.findRequiredView(R.id.noSeats, "field 'noSeats'", source);
    target.orderOnlyOnStation = Utils.findRequiredView(R.id.orderOnlyOnStation, "field 'orderOnlyOnStation'", source);
    target.carrier = Utils.castView(Utils.findRequiredView(R.id.carrier, "field 'carrier'", source), R.id.carrier, "field 'carrier'", TextView.class);
    target.stationsLayout = Utils.findRequiredView(R.id.stationsLayout, "field 'stationsLayout'", source);
    target.fromStation = Utils.castView(Utils.findRequiredView(R.id.fromStation, "field 'fromStation'", source), R.id.fromStation, "field 'fromStation'", TextView.class);
    target.toStation = Utils.castView(Utils.findRequiredView(R.id.toStation, "field 'toStation'", source), R.id.toStation, "field 'toStation'", TextView.class);
    target.needClarifyPlaces = Utils.findRequiredView(R.id.needClarifyPlaces, "field 'needClarifyPlaces'", source);
    target.notInDepth = Utils.castView(Utils.findRequiredView(R.id.notInDepth, "field 'notInDepth'", source), R.id.notInDepth, "field 'notInDepth'", TextView.class);
  }

  /**
   * A second call throws because target is nulled first. This view has no click listeners, so
   * clearing the fields is the whole unbind.
   */
  @Override
  public void unbind() {
    TrainListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setData would fail on the null fields until the view is bound again.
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
