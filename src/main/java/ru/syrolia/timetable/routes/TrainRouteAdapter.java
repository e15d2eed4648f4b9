/*
 * Turns a train route response into a flat list of RecyclerView rows: stop rows, date header rows
 * where the day changes, and, in Moscow-only mode, an optional notice row at the top. The
 * constructor registers view types with the base adapter, then fills its data list through one of
 * two builders, chosen by whether the response has local times. Each registered binder later casts
 * the stored item back and renders it. The passed state comes from comparing the clock with each
 * stop's alarm time, and stops and headers share it, so the background colour switches at a single
 * point.
 */
package ru.syrolia.timetable.routes;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.time.LocalDate;

import ru.syrolia.R;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.models.RouteStation;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.api.routes.TrainRouteResponce;
import ru.syrolia.ui.AlarmIcon;
import ru.syrolia.ui.stationicon.RouteStationIcon;
import ru.syrolia.utils.TimeUtils;

public class TrainRouteAdapter extends BaseRecyclerAdapter {
    /**
     * View type ids for the base adapter; types 2 and 4 share the stop layout and holder but
     * render timing differently, and only one of the two is registered per adapter.
     */
    private static final int VIEW_TYPE_NOTICE = 1;
    private static final int VIEW_TYPE_STATION_ONLY_MOSCOW = 2;
    private static final int VIEW_TYPE_DATE = 3;
    private static final int VIEW_TYPE_STATION_WITH_LOCAL = 4;
    private final boolean hasLocalTimes;
    private final boolean showAlarms;

    private final int inRouteTextColor;
    private final int outRouteTextColor;
    private final int passedBgColor;
    private final int notPassedBgColor;
    private final Time.Type prefferedTimeType;

    public TrainRouteAdapter(Context context, TrainRouteResponce trainRouteResponce, boolean showAlarms,
                             boolean showMoscowNotes, Time.Type prefferedTimeType) {
        this.hasLocalTimes = trainRouteResponce.hasLocalTimes;
        this.showAlarms = showAlarms;
        this.inRouteTextColor = context.getResources().getColor(R.color.text_color_01, context.getTheme());
        this.outRouteTextColor = context.getResources().getColor(R.color.text_color_04, context.getTheme());
        this.passedBgColor = context.getResources().getColor(R.color.route_passed_bg_color, context.getTheme());
        this.notPassedBgColor = context.getResources().getColor(R.color.route_not_passed_bg_color, context.getTheme());
        this.prefferedTimeType = prefferedTimeType;

        // The date type is registered in both modes, while the stop type, and the notice type for
        // Moscow-only data, depend on hasLocalTimes; each builder runs after its types exist.
        initType(VIEW_TYPE_DATE, R.layout.route_list_date_item, DateViewHolder::new,
                (holder, item) -> renderDate((DateViewHolder) holder, (DateItem) item));
        if (trainRouteResponce.hasLocalTimes) {
            initType(VIEW_TYPE_STATION_WITH_LOCAL, R.layout.route_list_item, RouteStopHolder::new,
                    (holder, item) -> renderStopWithLocal((RouteStopHolder) holder, (StopItem) item));
            generateDataWithLocal(trainRouteResponce);
        } else {
            initType(VIEW_TYPE_STATION_ONLY_MOSCOW, R.layout.route_list_item, RouteStopHolder::new,
                    (holder, item) -> renderStopOnlyMoscow((RouteStopHolder) holder, (StopItem) item));
            // The notice type gets a layout but no binder, and its row holds a null item.
            initType(VIEW_TYPE_NOTICE, R.layout.route_list_moscow_notice);
            generateDataOnlyMoscow(trainRouteResponce, showMoscowNotes);
        }
    }

    /**
     * The alarm icon is offered only for an in-route, not yet passed stop with an alarm time; when
     * the route has local times, that alarm time also needs a Moscow part.
     */
    private boolean canBeAlarmed(StopItem item) {
        if (!showAlarms) return false;
        if (!item.stop.inRoute) return false;
        if (item.isPassed) return false;
        if (item.stop.getAlarmTime() == null) return false;
        return !hasLocalTimes || item.stop.getAlarmTime().moscow != null;
    }

    private void generateDataOnlyMoscow(TrainRouteResponce trainRouteResponce, boolean showMoscowNotes) {
        RouteStation prev = null;
        if (showMoscowNotes) {
            data().add(VIEW_TYPE_NOTICE, null);
        }
        // isPassed starts true and is ANDed with each stop's own check, so after the first
        // unpassed stop every later row is unpassed: stops A passed, B future, C passed give true,
        // false, false.
        boolean isPassed = true;
        for (RouteStation item : trainRouteResponce.stations) {
            isPassed = isPassed && isPassedStation(prev, item);
            // A header goes only between two stops whose day fields differ, never before the first
            // stop or before a border stop, and only if the new stop has an alarm time to format;
            // it is in route only when both stops are.
            if (!item.isBorder && prev != null) {
                if (!prev.day.equals(item.day) && item.getAlarmTime() != null) {
                    DateItem dateItem = new DateItem(
                            item.getAlarmTime().formatDate(),
                            item.inRoute && prev.inRoute,
                            isPassed
                    );
                    data().add(VIEW_TYPE_DATE, dateItem);
                }
            }

            data().add(VIEW_TYPE_STATION_ONLY_MOSCOW, new StopItem(item, isPassed));
            prev = item;
        }
    }

    private void generateDataWithLocal(TrainRouteResponce trainRouteResponce) {
        if (trainRouteResponce.stations.isEmpty()) {
            return;
        }

        // Today is used only when the first station has no alarm time; otherwise the first
        // station's own date is the start, so no header appears above it.
        LocalDate date = LocalDate.now();
        Time alarmTime = trainRouteResponce.stations.get(0).getAlarmTime();
        if (alarmTime != null) {
            date = alarmTime.getPreffered(prefferedTimeType).toLocalDate();
        }

        RouteStation prev = null;
        boolean isPassed = true;

        for (RouteStation item : trainRouteResponce.stations) {
            isPassed = isPassed && isPassedStation(prev, item);
            Time firstAlarmTime = item.getAlarmTime();
            if (firstAlarmTime != null) {
                // A header is added each time a timed stop's preferred-type date differs from the
                // last date seen; stops without an alarm time never change the date.
                LocalDate itemDate = firstAlarmTime.getPreffered(prefferedTimeType).toLocalDate();
                if (!itemDate.equals(date)) {
                    date = itemDate;
                    // false for the first stop, otherwise true only when this stop and the
                    // previous one are both in route.
                    boolean withLocal = item.inRoute && prev != null ? item.inRoute && prev.inRoute : false;
                    data().add(VIEW_TYPE_DATE, new DateItem(TimeUtils.formatDate(itemDate), withLocal, isPassed));
                }
            }
            data().add(VIEW_TYPE_STATION_WITH_LOCAL, new StopItem(item, isPassed));
            prev = item;
        }
    }

    private void renderDate(DateViewHolder holder, DateItem item) {
        holder.date.setText(item.date);
        holder.dateStationIcon.setEmptyStation(item.inRoute);
        holder.itemView.setBackgroundColor(item.isPassed ? passedBgColor : notPassedBgColor);
    }

    private void renderStopCommon(RouteStopHolder holder, StopItem item) {
        // Every colour and the alarm visibility are set in both branches because a recycled holder
        // still shows what its last row set.
        if (item.stop.inRoute) {
            holder.name.setTextColor(inRouteTextColor);
            holder.timing.setTextColor(inRouteTextColor);
        } else {
            holder.name.setTextColor(outRouteTextColor);
            holder.timing.setTextColor(outRouteTextColor);
        }

        holder.name.setText(item.stop.station.name);
        holder.stationIcon.setData(item.stop);
        if (canBeAlarmed(item)) {
            holder.alarmIcon.setVisibility(View.VISIBLE);
            holder.alarmIcon.setData(item.stop);
        } else {
            holder.alarmIcon.setVisibility(View.GONE);
        }
        holder.itemView.setBackgroundColor(item.isPassed ? passedBgColor : notPassedBgColor);
    }

    private void renderStopOnlyMoscow(RouteStopHolder holder, StopItem item) {
        renderStopCommon(holder, item);
        holder.timing.setText(getTimingStringOnlyMoscow(holder.itemView.getContext(), item.stop));
    }

    private void renderStopWithLocal(RouteStopHolder holder, StopItem item) {
        renderStopCommon(holder, item);
        // Only local mode shows the time description; Moscow-only rendering leaves that view as
        // the layout defines it.
        holder.timeDescription.setVisibility(View.VISIBLE);
        holder.timeDescription.setText(getTimingDescription(holder.itemView.getContext(), item.stop));
        holder.timing.setText(getTimingStringWithLocal(holder.itemView.getContext(), item.stop));
    }

    /**
     * Returns null without an alarm time and the time_zhd string without a Moscow part. It returns
     * the plain Moscow label when Moscow time is preferred or diffTime is null or zero. Otherwise
     * it returns the label with a sign and an absolute offset, so diffTime 2 gives "+" and 2, and
     * -3 gives "-" and 3.
     */
    public String getTimingDescription(Context context, RouteStation item) {
        if (item.getAlarmTime() == null) {
            return null;
        }
        if (item.getAlarmTime().moscow == null) {
            return context.getString(R.string.time_zhd);
        }
        if (prefferedTimeType == Time.Type.MOSCOW || item.diffTime == null || item.diffTime == 0) {
            return context.getString(R.string.time_short_msk);
        }
        return item.diffTime > 0
                ? context.getString(R.string.time_short_msk_with_zone, "+", item.diffTime)
                : context.getString(R.string.time_short_msk_with_zone, "-", -item.diffTime);
    }

    /**
     * The flags are tested in the order technical, border, start, end, so a stop with several
     * flags takes the first match. Any exception while formatting, such as one from a null arrival
     * or departure time, yields the unknown string.
     */
    public String getTimingStringOnlyMoscow(Context context, RouteStation stop) {
        try {
            if (stop.isTechnical) {
                return context.getString(R.string.route_timing_technic_stop, stop.waitingTime);
            } else if (stop.isBorder) {
                return context.getString(R.string.route_timing_border);
            } else if (stop.isStart) {
                return context.getString(R.string.route_timing_departure_at, stop.departureTime.formatTime());
            } else if (stop.isEnd) {
                return context.getString(R.string.route_timing_arrival_at, stop.arrivalTime.formatTime());
            } else {
                return context.getString(R.string.route_timing_stop_from_to, stop.arrivalTime.formatTime(), stop.departureTime.formatTime(), stop.waitingTime);
            }
        } catch (Exception e) {
            return context.getString(R.string.unknown) ;
        }
    }

    /**
     * Same branching as the Moscow-only variant, but each time is picked by prefferedTimeType and
     * formatted through TimeUtils.
     */
    public String getTimingStringWithLocal(Context context, RouteStation stop) {
        try {
            if (stop.isTechnical) {
                return context.getString(R.string.route_timing_technic_stop, stop.waitingTime);
            } else if (stop.isBorder) {
                return context.getString(R.string.route_timing_border);
            } else if (stop.isStart) {
                return context.getString(R.string.route_timing_departure_at, TimeUtils.formatTime(stop.departureTime.getPreffered(prefferedTimeType)));
            } else if (stop.isEnd) {
                return context.getString(R.string.route_timing_arrival_at, TimeUtils.formatTime(stop.arrivalTime.getPreffered(prefferedTimeType)));
            } else {
                return context.getString(R.string.route_timing_stop_from_to, TimeUtils.formatTime(stop.arrivalTime.getPreffered(prefferedTimeType)), TimeUtils.formatTime(stop.departureTime.getPreffered(prefferedTimeType)), stop.waitingTime);
            }
        } catch (Exception e) {
            return context.getString(R.string.unknown);
        }
    }

    /**
     * Compares the current time in whole seconds with the alarm timestamp; a stop whose timestamp
     * equals now counts as not passed.
     */
    public boolean isPassedStation(RouteStation prev, RouteStation stop) {
        long nowTimestamp = System.currentTimeMillis() / 1000L;
        if (stop.getAlarmTime() != null) {
            return nowTimestamp > stop.getAlarmTime().timestamp;
        } else {
            // A stop without time is judged by the previous stop
            if (prev != null) {
                // The recursive call passes null as prev, so it looks back only one stop: if that
                // stop also has no alarm time, or there is no previous stop, this stop counts as
                // passed.
                return isPassedStation(null, prev);
            } else {
                return true;
            }
        }
    }

    /**
     * Header row data: the formatted date, the flag passed to the icon's setEmptyStation, and the
     * passed state that picks the background.
     */
    public static final class DateItem {
        final String date;
        final boolean inRoute;
        final boolean isPassed;

        public DateItem(String date, boolean inRoute, boolean isPassed) {
            this.date = date;
            this.inRoute = inRoute;
            this.isPassed = isPassed;
        }
    }

    /**
     * Stop row data; isPassed is fixed when the list is built and is not recomputed when the row
     * is rebound.
     */
    public static final class StopItem {
        final RouteStation stop;
        final boolean isPassed;

        public StopItem(RouteStation stop, boolean isPassed) {
            this.stop = stop;
            this.isPassed = isPassed;
        }
    }

    public static class RouteStopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.station)
        public TextView name;
        @BindView(R.id.timing)
        public TextView timing;
        @BindView(R.id.timeDescription)
        public TextView timeDescription;
        @BindView(R.id.stationIcon)
        public RouteStationIcon stationIcon;
        @BindView(R.id.alarmIcon)
        public AlarmIcon alarmIcon;

        public RouteStopHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through the matching view binding class,
            // so each id must exist in the item layout or binding throws.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dateStationIcon)
        public RouteStationIcon dateStationIcon;
        @BindView(R.id.date)
        public TextView date;

        public DateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
