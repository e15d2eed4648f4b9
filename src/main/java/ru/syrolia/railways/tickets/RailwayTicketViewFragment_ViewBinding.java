/*
 * Connects a RailwayTicketViewFragment to its inflated layout through ButterKnife. The constructor
 * looks up each required view under source, casts it to the field's type, stores it on the
 * fragment, and wires the route button's click to showRailwayRoute. unbind reverses this: it
 * clears every view field and the click listener, so the fragment no longer holds views. The
 * constructor must run before the fragment reads these fields, and a second unbind call throws.
 */
package ru.syrolia.railways.tickets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class RailwayTicketViewFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks that the bindings have been cleared.
     */
    private RailwayTicketViewFragment target;

    /**
     * Keeps the route button so unbind can detach its click listener, since the fragment has no
     * field for it.
     */
    private View view7f0a0374;

    public RailwayTicketViewFragment_ViewBinding(
        final RailwayTicketViewFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field when the id is missing from
        // source, and castView fails when the view is not the expected class, so a layout change
        // shows up here rather than as a later null.
        target.carrierName = Utils.castView(
            Utils.findRequiredView(source, R.id.carrier_name, "field 'carrierName'"), R.id.carrier_name, "field 'carrierName'", TextView.class);
        target.carrierLogo = Utils.castView(
            Utils.findRequiredView(source, R.id.carrier_logo, "field 'carrierLogo'"), R.id.carrier_logo, "field 'carrierLogo'", ImageView.class);
        target.number = Utils.castView(
            Utils.findRequiredView(source, R.id.number, "field 'number'"), R.id.number, "field 'number'", TextView.class);
        target.route = Utils.castView(
            Utils.findRequiredView(source, R.id.route, "field 'route'"), R.id.route, "field 'route'", TextView.class);
        target.fromStation = Utils.castView(
            Utils.findRequiredView(source, R.id.from_station, "field 'fromStation'"), R.id.from_station, "field 'fromStation'", TextView.class);
        target.toStation = Utils.castView(
            Utils.findRequiredView(source, R.id.to_station, "field 'toStation'"), R.id.to_station, "field 'toStation'", TextView.class);
        target.time = Utils.castView(
            Utils.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'", TextView.class);
        target.waytime = Utils.castView(
            Utils.findRequiredView(source, R.id.waytime, "field 'waytime'"), R.id.waytime, "field 'waytime'", TextView.class);
        target.timeZone = Utils.castView(
            Utils.findRequiredView(source, R.id.time_zone, "field 'timeZone'"), R.id.time_zone, "field 'timeZone'", TextView.class);
        target.orderId = Utils.castView(
            Utils.findRequiredView(source, R.id.order_id, "field 'orderId'"), R.id.order_id, "field 'orderId'", TextView.class);
        // flagNoPlaces, flagNoRefundable and roundTrip are stored as plain View, so only their
        // presence is checked, not their type.
        target.flagNoPlaces = Utils.findRequiredView(source, R.id.flag_no_places, "field 'flagNoPlaces'");
        target.flagNoRefundable = Utils.findRequiredView(source, R.id.flag_no_refundable, "field 'flagNoRefundable'");
        target.ticketsContainer = Utils.castView(
            Utils.findRequiredView(source, R.id.tickets_container, "field 'ticketsContainer'"), R.id.tickets_container, "field 'ticketsContainer'", ViewGroup.class);
        target.roundTrip = Utils.findRequiredView(source, R.id.roud_trip, "field 'roundTrip'");
        view = Utils.findRequiredView(source, R.id.show_railway_route_button, "method 'showRailwayRoute'");
        view7f0a0374 = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid
        // double tap reaches showRailwayRoute once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRailwayRoute();
            }
        });
    }

    @Override
    public void unbind() {
        RailwayTicketViewFragment target = this.target;
        // Copying target into a local first lets this null check reject a repeated unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carrierName = null;
        target.carrierLogo = null;
        target.number = null;
        target.route = null;
        target.fromStation = null;
        target.toStation = null;
        target.time = null;
        target.waytime = null;
        target.timeZone = null;
        target.orderId = null;
        target.flagNoPlaces = null;
        target.flagNoRefundable = null;
        target.ticketsContainer = null;
        target.roundTrip = null;

        // Detaching the listener drops the anonymous listener's reference to the fragment, which
        // it holds through the button.
        view7f0a0374.setOnClickListener(null);
        view7f0a0374 = null;
    }
}
