/*
 * Binds the views of the RailwayViewActivity layout to the activity's fields and wires the two buy
 * buttons to its click methods; unbind reverses all of it. The constructor looks up each view by
 * id in source and fails at once if one is missing or of the wrong class, so the layout must
 * contain every id. The two button views are also kept here, so unbind can detach their listeners
 * after the activity's fields are cleared. unbind may run only once.
 */
package ru.syrolia.railways.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.common.ui.LoadLayout;

public class RailwayViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the bindings as cleared, so a second unbind throws.
   */
  private RailwayViewActivity target;

  /**
   * A reference held apart from target.buyButtonOneWay, so unbind can still remove the listener
   * after nulling the activity's field.
   */
  private View buyButtonOneWayView;

  private View buyButtonTwoWayView;

  public RailwayViewActivity_ViewBinding(RailwayViewActivity target) {
    // The window's decor view is the root, so lookups cover the whole window; this must run after
    // the content view is set, or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  public RailwayViewActivity_ViewBinding(final RailwayViewActivity target, View source) {
    this.target = target;

    View view;
    // When the id is absent, findRequiredView throws an exception whose message names the field;
    // the description string is used only for that message.
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    // findRequiredViewAsType also fails when the view found is not of the given class, for example
    // a carrier_logo that is not an ImageView.
    target.carrierLogo = Utils.findRequiredViewAsType(source, R.id.carrier_logo, "field 'carrierLogo'", ImageView.class);
    target.carrierName = Utils.findRequiredViewAsType(source, R.id.carrier_name, "field 'carrierName'", TextView.class);
    target.route = Utils.findRequiredViewAsType(source, R.id.route, "field 'route'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.timeZone = Utils.findRequiredViewAsType(source, R.id.time_zone, "field 'timeZone'", TextView.class);
    target.fromStation = Utils.findRequiredViewAsType(source, R.id.from_station, "field 'fromStation'", TextView.class);
    target.toStation = Utils.findRequiredViewAsType(source, R.id.to_station, "field 'toStation'", TextView.class);
    target.waytime = Utils.findRequiredViewAsType(source, R.id.waytime, "field 'waytime'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    target.routeLoadLayout = Utils.findRequiredViewAsType(source, R.id.route_load_layout, "field 'routeLoadLayout'", LoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The view is looked up once and serves both the field and the click listener, so the
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.buy_button_one_way, "field 'buyButtonOneWay' and method 'oneWayBuyButtonClick'");
    // castView only checks the class of the view already found; there is no second lookup.
    target.buyButtonOneWay = Utils.castView(view, R.id.buy_button_one_way, "field 'buyButtonOneWay'", Button.class);
    buyButtonOneWayView = view;
    // The debouncing listener ignores a tap that follows another too closely, so a quick double
    // tap does not call the purchase method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oneWayBuyButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_button_two_way, "field 'buyButtonTwoWay' and method 'twoWayBuyButtonClick'");
    target.buyButtonTwoWay = Utils.castView(view, R.id.buy_button_two_way, "field 'buyButtonTwoWay'", Button.class);
    buyButtonTwoWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twoWayBuyButtonClick();
      }
    });
    target.buyButtonsLayout = Utils.findRequiredView(source, R.id.buy_buttons_layout, "field 'buyButtonsLayout'");
    target.notBuyableRailway = Utils.findRequiredView(source, R.id.not_buyable_railway, "field 'notBuyableRailway'");
    target.railwayCategoriesContainer = Utils.findRequiredViewAsType(source, R.id.railway_categories_container, "field 'railwayCategoriesContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RailwayViewActivity target = this.target;
    // Guards against a second call; the target is taken into a local first, so the fields below
    // are cleared on that instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.carrierLogo = null;
    target.carrierName = null;
    target.route = null;
    target.number = null;
    target.time = null;
    target.timeZone = null;
    target.fromStation = null;
    target.toStation = null;
    target.waytime = null;
    target.loadLayout = null;
    target.routeLoadLayout = null;
    target.recyclerView = null;
    target.buyButtonOneWay = null;
    target.buyButtonTwoWay = null;
    target.buyButtonsLayout = null;
    target.notBuyableRailway = null;
    target.railwayCategoriesContainer = null;

    // Removing the listeners stops the buttons from calling into the activity after its fields are
    // cleared.
    buyButtonOneWayView.setOnClickListener(null);
    buyButtonOneWayView = null;
    buyButtonTwoWayView.setOnClickListener(null);
    buyButtonTwoWayView = null;
  }
}
