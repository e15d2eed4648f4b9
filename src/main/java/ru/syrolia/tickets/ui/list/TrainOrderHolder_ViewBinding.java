/*
 * Assigns the nine view fields of a TrainOrderHolder from its row view and can clear them once.
 * Every id is required, so the row layout must contain all nine.
 */
package ru.syrolia.tickets.ui.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class TrainOrderHolder_ViewBinding implements Unbinder {
  private TrainOrderHolder target;

  public TrainOrderHolder_ViewBinding(TrainOrderHolder target, View source) {
    this.target = target;

    // TextView fields go through castView, which throws if the element under that id is another
    // class; its message carries the field name given here.
    target.stationFrom = Utils.castView(Utils.findRequiredView(source, R.id.stationFrom, "field 'stationFrom'"), R.id.stationFrom, "field 'stationFrom'", TextView.class);
    target.stationTo = Utils.castView(Utils.findRequiredView(source, R.id.stationTo, "field 'stationTo'"), R.id.stationTo, "field 'stationTo'", TextView.class);
    target.departure = Utils.castView(Utils.findRequiredView(source, R.id.departure, "field 'departure'"), R.id.departure, "field 'departure'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'", TextView.class);
    target.car = Utils.castView(Utils.findRequiredView(source, R.id.car, "field 'car'"), R.id.car, "field 'car'", TextView.class);
    // These three fields are declared as plain View, so no cast is applied and an element of any
    // type with the id is accepted.
    target.hasElreg = Utils.findRequiredView(source, R.id.hasElreg, "field 'hasElreg'");
    target.returned = Utils.findRequiredView(source, R.id.returned, "field 'returned'");
    target.vendorRzd = Utils.findRequiredView(source, R.id.vendorRzd, "field 'vendorRzd'");
    target.needPrint = Utils.castView(Utils.findRequiredView(source, R.id.needPrint, "field 'needPrint'"), R.id.needPrint, "field 'needPrint'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainOrderHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationFrom = null;
    target.stationTo = null;
    target.departure = null;
    target.price = null;
    target.car = null;
    target.hasElreg = null;
    target.returned = null;
    target.vendorRzd = null;
    target.needPrint = null;
  }
}
