/*
 * Fills the four view fields of a StopHolder (station name, timing, time on the way and station
 * icon) from its item view, and clears them on unbind. Each lookup fails at once if the id is
 * missing or the view is of another type. unbind may run only once, since it nulls target before
 * clearing the fields, and a repeat call throws.
 */
package ru.syrolia.railways.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.ui.stationicon.RouteStationIcon;

public class RailwayRouteAdapter$StopHolder_ViewBinding implements Unbinder {
    private RailwayRouteAdapter.StopHolder target;

    public RailwayRouteAdapter$StopHolder_ViewBinding(RailwayRouteAdapter.StopHolder target, View source) {
        this.target = target;
        // The name field is bound to the view with id station, not to an id called name.
        target.name = (TextView) Utils.findRequiredViewAsType(source, R.id.station, "field 'name'", TextView.class);
        target.timing = (TextView) Utils.findRequiredViewAsType(source, R.id.timing, "field 'timing'", TextView.class);
        target.timeInWay = (TextView) Utils.findRequiredViewAsType(source, R.id.timeInWay, "field 'timeInWay'", TextView.class);
        target.stationIcon = (RouteStationIcon) Utils.findRequiredViewAsType(source, R.id.stationIcon, "field 'stationIcon'", RouteStationIcon.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        RailwayRouteAdapter.StopHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.name = null;
            target.timing = null;
            target.timeInWay = null;
            target.stationIcon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
