/*
 * Looks up five required child views of a route stop row by id, casts each to its widget type and
 * stores it in the RouteStopHolder. unbind reverses this by dropping the target and nulling every
 * field.
 */
package ru.syrolia.timetable.routes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.ui.AlarmIcon;
import ru.syrolia.ui.stationicon.RouteStationIcon;

public class TrainRouteAdapter$RouteStopHolder_ViewBinding implements Unbinder {
  private TrainRouteAdapter.RouteStopHolder target;

  public TrainRouteAdapter$RouteStopHolder_ViewBinding(TrainRouteAdapter.RouteStopHolder target, View source) {
    this.target = target;

    // The field and the id differ here: name holds the view with id station, while the failure
    // message names the field.
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.station, "field 'name'"), R.id.station, "field 'name'", TextView.class);
    target.timing = Utils.castView(Utils.findRequiredView(source, R.id.timing, "field 'timing'"), R.id.timing, "field 'timing'", TextView.class);
    target.timeDescription = Utils.castView(Utils.findRequiredView(source, R.id.timeDescription, "field 'timeDescription'"), R.id.timeDescription, "field 'timeDescription'", TextView.class);
    target.stationIcon = Utils.castView(Utils.findRequiredView(source, R.id.stationIcon, "field 'stationIcon'"), R.id.stationIcon, "field 'stationIcon'", RouteStationIcon.class);
    target.alarmIcon = Utils.castView(Utils.findRequiredView(source, R.id.alarmIcon, "field 'alarmIcon'"), R.id.alarmIcon, "field 'alarmIcon'", AlarmIcon.class);
  }

  @Override
  public void unbind() {
    TrainRouteAdapter.RouteStopHolder target = this.target;
    // Calling unbind twice throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.timing = null;
    target.timeDescription = null;
    target.stationIcon = null;
    target.alarmIcon = null;
  }
}
