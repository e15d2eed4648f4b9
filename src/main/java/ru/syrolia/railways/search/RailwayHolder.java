/*
 * Binds one railway search result to a list row. ButterKnife injects the views in the constructor.
 * renderRailway reads the user's time type from preferences and converts departure and arrival to
 * it. It then fills in the times, travel duration, dates, price, train number, route and stations.
 * Both visibility helpers return true, so the date and station rows are always shown, while the
 * price hides when absent.
 */
package ru.syrolia.railways.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.time.LocalDateTime;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.models.Time;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.timetable.trains.ui.TrainRenderUtils;
import ru.syrolia.utils.TimeUtils;

public class RailwayHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.train_time_from)
    TextView trainTimeFrom;
    @BindView(R.id.train_date_from)
    TextView trainDateFrom;
    @BindView(R.id.date_layout)
    View dateLayout;
    @BindView(R.id.train_date_to)
    TextView trainDateTo;
    @BindView(R.id.train_time_to)
    TextView trainTimeTo;
    @BindView(R.id.waytime)
    TextView waytime;
    @BindView(R.id.train_number)
    TextView trainNumber;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.stations_layout)
    View stationsLayout;
    @BindView(R.id.from_station)
    TextView fromStation;
    @BindView(R.id.to_station)
    TextView toStation;
    @BindView(R.id.route)
    TextView route;

    public RailwayHolder(View itemView) {
        super(itemView);
        // Every view field stays null until this binding runs, so it must happen before
        // renderRailway.
        ButterKnife.bind(this, itemView);
    }

    public void renderRailway(Railway renderedRailway, PreferencesManager preferencesManager, RailwaySearchService service) {
        Time.Type timeType = preferencesManager.getTimeType();
        // Both times go through the same time type, so the departure and arrival clocks in one row
        // use one convention.
        LocalDateTime departureTime = RenderUtils.getPrefferedTime(renderedRailway.departureTime, timeType);
        LocalDateTime arrivalTime = RenderUtils.getPrefferedTime(renderedRailway.arrivalTime, timeType);

        trainTimeFrom.setText(TimeUtils.formatTime(departureTime));
        trainTimeTo.setText(TimeUtils.formatTime(arrivalTime));

        // The travel time is handed to the formatter as whole seconds.
        waytime.setText(TrainRenderUtils.timeInWayText(itemView.getContext(), renderedRailway.waytime.getSeconds()));

        if (isNeedRenderDate(departureTime, arrivalTime)) {
            dateLayout.setVisibility(View.VISIBLE);
            // The dates are formatted from the raw railway times plus the time type, not from the
            // converted values used for the clocks above.
            trainDateFrom.setText(RenderUtils.formatDate(itemView.getContext(), renderedRailway.departureTime, timeType));
            trainDateTo.setText(RenderUtils.formatDate(itemView.getContext(), renderedRailway.arrivalTime, timeType));
        } else {
            dateLayout.setVisibility(View.GONE);
        }

        // Both branches set visibility because holders are recycled: a row with a price must undo
        // the GONE that an earlier row without a price may have left.
        if (renderedRailway.price == null) {
            price.setVisibility(View.GONE);
        } else {
            price.setVisibility(View.VISIBLE);
            price.setText(RenderUtils.formatPrice(renderedRailway.price.price));
        }

        trainNumber.setText(renderedRailway.number);

        route.setText(renderedRailway.route);

        if (needRenderStations(renderedRailway, service)) {
            stationsLayout.setVisibility(View.VISIBLE);
            // Each station label prefers the additional text and falls back to the name only when
            // additional is null.
            fromStation.setText(renderedRailway.from.additional == null ? renderedRailway.from.name : renderedRailway.from.additional);
            toStation.setText(renderedRailway.to.additional == null ? renderedRailway.to.name : renderedRailway.to.additional);
        } else {
            stationsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for any times, so the date row is always visible.
     */
    private boolean isNeedRenderDate(LocalDateTime departureTime, LocalDateTime arrivalTime) {
        return true;
    }

    /**
     * Returns true for any railway and service, so the stations row is always visible.
     */
    private boolean needRenderStations(Railway rendered, RailwaySearchService service) {
        return true;
    }
}
