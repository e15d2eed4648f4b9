/*
 * Builds display text for train and car screens and fills toolbar views found by id inside a given
 * view. setTrainTitle and setCarTitle each set the title text and then call renderRoute and
 * renderDate, so every toolbar view id used must exist in the passed view. Time values are read
 * through the time type stored in PreferencesManager. The price and travel-time helpers return an
 * empty string or null when their input is missing.
 */
package ru.syrolia.timetable.trains.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.time.LocalDateTime;

import dravolix.ui.ViewUtils;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.models.Car;
import ru.syrolia.models.Station2;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.utils.TimeUtils;

public class TrainRenderUtils {
    public static String stationHeaderName(Station2 station) {
        return station.name;
    }

    /**
     * Joins the lowercased date with short month to a very short time description, and both use
     * the same time type.
     */
    public static String formatDate(Context context, Time time, Time.Type type) {
        LocalDateTime localDate = time.getPreffered(type);
        return localDate.toLocalDate().format(TimeUtils.formatterDateWithShortMonth).toLowerCase()
                + ", "
                + TimeUtils.getTimeDescriptionSuperShort(context, time, type);
    }

    private static void renderRoute(View view, Train train) {
        String routeText = stationHeaderName(train.stationFrom) + " \u2014 " + stationHeaderName(train.stationTo);
        TextView routeView = view.findViewById(R.id.toolbar_route);
        routeView.setText(routeText);
    }

    /**
     * Both endpoints are read with the same preferred time type and shown as "from — to", each
     * with full month and time.
     */
    private static void renderDate(PreferencesManager preferencesManager, View view, Time timeFrom, Time timeTo) {
        TextView dateView = view.findViewById(R.id.toolbar_date);

        LocalDateTime dateFrom = timeFrom.getPreffered(preferencesManager.getTimeType());
        LocalDateTime dateTo = timeTo.getPreffered(preferencesManager.getTimeType());

        String dateText = TimeUtils.DATE_WITH_FULL_MONTH_AND_TIME_FORMATTER.format(dateFrom)
                + " \u2014 "
                + TimeUtils.DATE_WITH_FULL_MONTH_AND_TIME_FORMATTER.format(dateTo);

        dateView.setText(dateText);
    }

    public static String formatPrice(Context context, Integer price) {
        // A null price gives an empty string rather than the "from" label on its own.
        return price != null ? context.getString(R.string.price_from)
                + ' ' + formatPriceWithoutStart(price) : "";
    }

    public static String formatPriceWithoutStart(Integer price) {
        return price != null ? ViewUtils.foramtCurrency(price) : "";
    }

    @SuppressLint("SetTextI18n")
    public static void setTrainTitle(PreferencesManager preferencesManager, Train train, View view) {
        TextView titleView = view.findViewById(R.id.toolbar_title);

        // The title uses the train_number format string filled with train.number2.
        titleView.setText(view.getContext().getString(R.string.train_number, train.number2));
        renderRoute(view, train);
        renderDate(preferencesManager, view, train.departureTime, train.arrivalTime);
    }

    @SuppressLint("SetTextI18n")
    public static void setCarTitle(PreferencesManager preferencesManager, Train train, Car car, View view) {
        TextView titleView = view.findViewById(R.id.toolbar_title);
        TextView subTitleView = view.findViewById(R.id.toolbar_train);
        titleView.setText(view.getContext().getString(R.string.car_seats_title, car.number));
        subTitleView.setText(train.number2);
        renderRoute(view, train);
        // The car's own arrival time replaces the train's only when modifications and its arrival
        // time are both non-null.
        renderDate(preferencesManager, view, train.departureTime,
                car.modifications != null && car.modifications.arrivialTime != null ? car.modifications.arrivialTime : train.arrivalTime);
    }

    public static String timeInWayText(Context context, Train train) {
        // Returns null, not an empty string, when the duration is unknown.
        return train.timeInWaySeconds == null ? null : timeInWayText(context, train.timeInWaySeconds);
    }

    /**
     * Example: 93780 seconds gives 1 day (86400), then 7380 % ... → 2 hours (7200), then 180 → 3
     * minutes, so the text reads days, hours, minutes; units equal to zero are left out.
     */
    public static String timeInWayText(Context context, long timeInWay) {
        long days = timeInWay / 86400;
        long hours = timeInWay % 86400 / 3600;
        // Minutes are taken modulo one hour, so they do not depend on the day or hour counts.
        long minutes = timeInWay % 3600 / 60;

        String text = "";
        if (days > 0) {
            text += days + " " + context.getString(R.string.time_unit_day_supershort);
        }

        if (hours > 0) {
            text += " " + hours + " " + context.getString(R.string.time_unit_hour_supershort);
        }

        if (minutes > 0) {
            // The shorter minute unit is used only when a day count is also shown.
            text += " " + minutes + " " + context.getString(days == 0 ? R.string.time_unit_min_short : R.string.time_unit_min_supershort);
        }

        // Trimming removes the leading space left when days is zero; input under 60 seconds yields
        // an empty string.
        return text.trim();
    }
}
