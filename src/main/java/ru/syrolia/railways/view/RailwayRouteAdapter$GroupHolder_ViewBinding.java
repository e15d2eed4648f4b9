/*
 * Binds a GroupHolder's title and station icon to views found in its item view, and clears them
 * again on unbind. Each lookup fails at once if the id is absent or the view has another type.
 * unbind nulls target before clearing the fields, so it works only once.
 */
package ru.syrolia.railways.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.ui.stationicon.RouteStationIcon;

public class RailwayRouteAdapter$GroupHolder_ViewBinding implements Unbinder {
    private RailwayRouteAdapter.GroupHolder target;

    public RailwayRouteAdapter$GroupHolder_ViewBinding(RailwayRouteAdapter.GroupHolder target, View source) {
        this.target = target;
        target.title = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.stationIcon = (RouteStationIcon) Utils.findRequiredViewAsType(source, R.id.stationIcon, "field 'stationIcon'", RouteStationIcon.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        RailwayRouteAdapter.GroupHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.title = null;
            target.stationIcon = null;
            return;
        }
        // A second unbind finds target already null and throws here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
