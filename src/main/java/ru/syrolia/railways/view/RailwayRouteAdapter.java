/*
 * Shows a train route as RecyclerView rows. Each stopping station gets its own row, and runs of
 * two or more consecutive non-stop stations are collected into a single group row. The constructor
 * reads two text colours, registers both row types with their layout, holder factory and binder,
 * and then builds the rows once from the response. Tapping a group row replaces it in place with
 * its stations as ordinary stop rows. Times are formatted for the chosen time type, and a
 * formatting failure falls back to a placeholder string.
 */
package ru.syrolia.railways.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.syrolia.R;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.models.Time;
import ru.syrolia.railways.api.RailwayRouteResponce;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.ui.stationicon.RouteStationIcon;
import ru.syrolia.utils.TimeUtils;

public class RailwayRouteAdapter extends BaseRecyclerAdapter {

    private final static int TYPE_STOP = 1;
    private final static int TYPE_NOT_STOPPED_GROUP = 2;

    private final Time.Type timeType;
    /**
     * The first colour is for names of stopping stations, the second for stations the train
     * passes.
     */
    private final int stoppedTextColor, nostoppedTextColor;

    public RailwayRouteAdapter(Context context, RailwayRouteResponce stations, Time.Type timeType) {
        stoppedTextColor = context.getResources().getColor(R.color.text_color_01);
        nostoppedTextColor = context.getResources().getColor(R.color.text_color_04);

        this.timeType = timeType;
        initType(TYPE_STOP, R.layout.railway_route_list_item, StopHolder::new, this::bindStop);
        initType(TYPE_NOT_STOPPED_GROUP, R.layout.railway_route_list_group, GroupHolder::new, this::bindGroup);
        generateData(stations);
    }

    /**
     * The icon receives whether the first grouped station is in route. The title is a plural
     * count: a group of 3 picks the plural form for 3 and inserts 3.
     */
    private void bindGroup(GroupHolder holder, StopGroup group) {
        holder.stationIcon.setEmptyStation(group.inRoute());
        holder.title.setText(holder.itemView.getContext().getResources().getQuantityString(R.plurals.empty_stations_plural, group.stops.size(), group.stops.size()));
        holder.itemView.setOnClickListener(v -> expandGroup(group, v));
    }

    /**
     * Timing shows only for stopping stations. Time on the way is also hidden for the departure
     * station, which has no travelled duration yet.
     */
    private void bindStop(StopHolder holder, RailwayRouteResponce.Station station) {
        holder.stationIcon.setData(station);
        holder.name.setText(station.name);
        holder.name.setTextColor(station.isStopped ? stoppedTextColor :  nostoppedTextColor);
        holder.timing.setVisibility(station.isStopped ? View.VISIBLE : View.GONE);
        holder.timeInWay.setVisibility(station.isStopped && !station.isFrom ? View.VISIBLE : View.GONE);
        if (station.isStopped) {
            holder.timing.setText(getTimingString(holder.itemView.getContext(), station));
            if (!station.isFrom) {
                holder.timeInWay.setText(holder.itemView.getContext().getString(R.string.railway_show_time_in_way, station.timeInWay));
            }
        }
        // Every row except the one data() reports as last gets the bottom border; 0 clears the
        // background.
        holder.itemView.setBackgroundResource(data().isLast(station) ? 0 : R.drawable.bg_border_bottom);
    }

    /**
     * A non-stop station joins the open group, or opens a new group when the next station is also
     * non-stop, or otherwise becomes a plain stop row. A stopping station first closes any open
     * group into a StopGroup row placed before it. For example S1, N1, N2, S2 gives S1, group[N1,
     * N2], S2, while S1, N1, S2 gives S1, N1, S2.
     */
    private void generateData(RailwayRouteResponce stations) {
        List<RailwayRouteResponce.Station> group = null;
        for (int i = 0; i < stations.stations.size(); i++) {
            RailwayRouteResponce.Station station = stations.stations.get(i);

            if (station.notStopped()) {
                if (group != null) {
                    group.add(station);
                    continue;
                }
                int nextIndex = i + 1;
                // Looking one station ahead keeps a lone non-stop station as a regular row rather
                // than a one-item group.
                if (nextIndex < stations.stations.size() && stations.stations.get(nextIndex).notStopped()) {
                    group = new ArrayList<>();
                    group.add(station);
                    continue;
                }
                data().add(TYPE_STOP, station);
            }

            // A non-stop station added just above also reaches this check, but the check skips it.
            if (!station.notStopped()) {
                if (group != null) {
                    data().add(TYPE_NOT_STOPPED_GROUP, new StopGroup(group));
                    group = null;
                }
                data().add(TYPE_STOP, station);
            }
        }
    }

    /**
     * The index is looked up at tap time because earlier expansions shift rows. It is -1 once the
     * group has been removed, for example after a second tap. The group row is replaced at the
     * same index: a group of 3 at index 4 leaves its stations at 4 to 6.
     */
    private void expandGroup(StopGroup group, View v) {
        int index = data().index(group);
        if (index == -1) {
            return;
        }
        data().remove(index);
        notifyItemRemoved(index);

        data().addAllToPosition(index, 1, group.stops);
        notifyItemRangeInserted(index, group.stops.size());
    }

    /**
     * The departure station gets a labelled departure time, the arrival station a labelled arrival
     * time, and any other station "arrival → departure". Any Throwable raised while formatting is
     * recorded and replaced with the unknown string.
     */
    public String getTimingString(Context context, RailwayRouteResponce.Station station) {
        try {
            if (station.isFrom) {
                return context.getString(R.string.departure_label_with_value, station.departureTime.getPreffered(timeType).format(TimeUtils.TIME_FORMATTER));
            } else if (station.isTo) {
                return context.getString(R.string.arrival_label_with_value, station.arrivalTime.getPreffered(timeType).format(TimeUtils.TIME_FORMATTER));
            } else {
                return station.arrivalTime.getPreffered(timeType).format(TimeUtils.TIME_FORMATTER) + " → " + station.departureTime.getPreffered(timeType).format(TimeUtils.TIME_FORMATTER);
            }
        } catch (Throwable t) {
            TrainAnalitycsService.recordException(t);
            return context.getString(R.string.unknown);
        }
    }

    public static class StopGroup {

        public final List<RailwayRouteResponce.Station> stops;

        public StopGroup(List<RailwayRouteResponce.Station> stops) {
            this.stops = stops;
        }

        /**
         * An empty group counts as not in route; otherwise the first station decides.
         */
        public boolean inRoute() {
            return stops.size() > 0 && stops.get(0).inRoute();
        }

    }

    /**
     * The fields stay null until ButterKnife.bind runs in the constructor.
     */
    public static class GroupHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        public TextView title;

        @BindView(R.id.stationIcon)
        public RouteStationIcon stationIcon;

        public GroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public static class StopHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.station)
        public TextView name;

        @BindView(R.id.timing)
        public TextView timing;

        @BindView(R.id.timeInWay)
        public TextView timeInWay;

        @BindView(R.id.stationIcon)
        public RouteStationIcon stationIcon;

        public StopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
