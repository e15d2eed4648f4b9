/*
 * ButterKnife view binding for RailwayHolder. The constructor looks up each of the holder's twelve
 * fields by id in the source view. Ten are cast to TextView; dateLayout and stationsLayout are
 * kept as plain View. unbind nulls all twelve and clears the stored target. The lookups are the
 * required kind, so a layout that lacks one of these ids fails while the holder is being built
 * rather than later during rendering.
 */
package ru.syrolia.railways.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class RailwayHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as already cleared.
   */
  private RailwayHolder target;

  public RailwayHolder_ViewBinding(RailwayHolder target, View source) {
    this.target = target;

    // The quoted field description is what a failed lookup or cast reports, naming the field whose
    // view was missing or of the wrong type.
    target.trainTimeFrom = Utils.castView(Utils.findRequiredView(source, R.id.train_time_from, "field 'trainTimeFrom'"), R.id.train_time_from, "field 'trainTimeFrom'", TextView.class);
    target.trainDateFrom = Utils.castView(Utils.findRequiredView(source, R.id.train_date_from, "field 'trainDateFrom'"), R.id.train_date_from, "field 'trainDateFrom'", TextView.class);
    // Only visibility is toggled on this layout, so it is kept as a plain View with no cast.
    target.dateLayout = Utils.findRequiredView(source, R.id.date_layout, "field 'dateLayout'");
    target.trainDateTo = Utils.castView(Utils.findRequiredView(source, R.id.train_date_to, "field 'trainDateTo'"), R.id.train_date_to, "field 'trainDateTo'", TextView.class);
    target.trainTimeTo = Utils.castView(Utils.findRequiredView(source, R.id.train_time_to, "field 'trainTimeTo'"), R.id.train_time_to, "field 'trainTimeTo'", TextView.class);
    target.waytime = Utils.castView(Utils.findRequiredView(source, R.id.waytime, "field 'waytime'"), R.id.waytime, "field 'waytime'", TextView.class);
    target.trainNumber = Utils.castView(Utils.findRequiredView(source, R.id.train_number, "field 'trainNumber'"), R.id.train_number, "field 'trainNumber'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'", TextView.class);
    target.stationsLayout = Utils.findRequiredView(source, R.id.stations_layout, "field 'stationsLayout'");
    target.fromStation = Utils.castView(Utils.findRequiredView(source, R.id.from_station, "field 'fromStation'"), R.id.from_station, "field 'fromStation'", TextView.class);
    target.toStation = Utils.castView(Utils.findRequiredView(source, R.id.to_station, "field 'toStation'"), R.id.to_station, "field 'toStation'", TextView.class);
    target.route = Utils.castView(Utils.findRequiredView(source, R.id.route, "field 'route'"), R.id.route, "field 'route'", TextView.class);
  }

  @Override
  public void unbind() {
    RailwayHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to views from the released layout.
    target.trainTimeFrom = null;
    target.trainDateFrom = null;
    target.dateLayout = null;
    target.trainDateTo = null;
    target.trainTimeTo = null;
    target.waytime = null;
    target.trainNumber = null;
    target.price = null;
    target.stationsLayout = null;
    target.fromStation = null;
    target.toStation = null;
    target.route = null;
  }
}
