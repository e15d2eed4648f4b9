/*
 * Converts dates and train times into display strings and decides when a route needs a time-zone
 * notice. A Time comes in two shapes: an older one with neither local nor moscow set, which
 * formats itself and carries an isMoscow flag, and a newer one whose preferred LocalDateTime is
 * chosen by a Time.Type. isOldFormat picks the path, and the description helpers choose Moscow or
 * local wording, falling back to whichever value exists. CDateValue months are zero-based, so the
 * conversions shift by one.
 */
package ru.syrolia.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

import dravolix.CDateValue;

import ru.syrolia.R;
import ru.syrolia.models.Time;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.railways.search.RenderUtils;
import ru.syrolia.repositories.RouteRepository;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.api.transfer.Transfer;

public class TimeUtils {

    public static final DateTimeFormatter DATE_WITH_FULL_MONTH_FORMATTER = DateTimeFormatter.ofPattern("dd MMMM", Locale.getDefault());

    /**
     * Shared formatter used by formatForTrainSearch(CDateValue) when the date is not in the
     * current year.
     */
    private static final SimpleDateFormat formatterDateWithLongMonth = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    public static final DateTimeFormatter formatterDateWithShortMonth = DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault());

    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm");
    public static final DateTimeFormatter DATE_WITH_FULL_MONTH_AND_TIME_FORMATTER = DateTimeFormatter.ofPattern("dd MMMM HH:mm", Locale.getDefault());


    /**
     * Day, month and year as dd.MM.yyyy; the time of day is dropped.
     */
    public static String formatDate(LocalDateTime date) {
        return date.format(dateFormatter);
    }

    public static String formatDate(LocalDate date) {
        return date.format(dateFormatter);
    }

    public static String formatDayMonth(LocalDate date) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd MMMM", Locale.getDefault());
        return date.format(formatter);
    }

    public static String formatForTrainSearch(LocalDate date) {
        DateTimeFormatter formatter;
        // A date in the current year shows the weekday instead of the year; any other year shows
        // the year and no weekday.
        if (LocalDate.now().getYear() == date.getYear()) {
            formatter = DateTimeFormatter.ofPattern("dd MMMM, EEEE", Locale.getDefault());
        } else {
            formatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.getDefault());
        }
        return formatter.format(date);
    }

    public static String formatForTrainSearch(CDateValue date) {
        SimpleDateFormat formatter;
        Calendar c = Calendar.getInstance();
        // Same rule as the LocalDate overload, but the current year comes from Calendar and
        // formatting goes through the CDateValue's Calendar.
        if (c.get(Calendar.YEAR) == date.year) {
            formatter = new SimpleDateFormat("dd MMMM, EEEE", Locale.getDefault());
        } else {
            formatter = formatterDateWithLongMonth;
        }
        return formatter.format(date.getCalendar().getTime());
    }

    public static String formatTemplate(Context context, String dateTimeTemplate, Railway.Time time, Time.Type timeType) {
        // Placeholders are plain substrings: every occurrence of date, time and zone in the
        // template is replaced, in that order, with the preferred time's date, its HH:mm time and
        // a very short zone label from RenderUtils.
        LocalDateTime prefferedTime = RenderUtils.getPrefferedTime(time, timeType);
        String dateStr = TimeUtils.formatDate(prefferedTime);
        String timeStr = TimeUtils.formatTime(prefferedTime);
        String zone = RenderUtils.getTimeDescriptionSuperShort(context, time, timeType);
        return dateTimeTemplate
                .replace("date", dateStr)
                .replace("time", timeStr)
                .replace("zone", zone);
    }

    public static String formatTemplate(Context context, String dateTimeTemplate, Time time, Time.Type timeType) {
        String dateStr;
        String timeStr;
        String resultStr;

        // Old-format times format themselves and take the zone label from isMoscow; newer ones
        // resolve the preferred LocalDateTime for timeType and use the short bracketed label.
        if (isOldFormat(time)) {
            dateStr = time.formatDate();
            timeStr = time.formatTime();
            String timezone = context.getString(time.isMoscow ?
                    R.string.time_short_msk_brace : R.string.time_local_brace);
            resultStr = dateTimeTemplate
                    .replace("date", dateStr)
                    .replace("time", timeStr)
                    .replace("zone", timezone);
        } else {
            LocalDateTime dateTime = time.getPreffered(timeType);
            dateStr = formatDate(dateTime);
            timeStr = formatTime(dateTime);
            resultStr = dateTimeTemplate
                    .replace("date", dateStr)
                    .replace("time", timeStr)
                    .replace("zone", getTimeDescriptionShort(context, time, timeType));
        }
        return resultStr;
    }

    public static String formatTime(LocalDateTime time) {
        return time.format(TIME_FORMATTER);
    }

    public static String getTimeZonesDescription(Context context, Train train, Time.Type timeType) {
        // Returns null when both ends are in Moscow time, so callers can skip the notice; the
        // other branches cover local departure with Moscow arrival, Moscow departure with local
        // arrival, and both local.
        if (train.departureTime.isMoscow && train.arrivalTime.isMoscow) {
            return null;
        } else if (!train.departureTime.isMoscow && train.arrivalTime.isMoscow) {
            return context.getString(R.string.time_description_zoned_departure_local,
                    getTimeDescription(context, train.arrivalTime, timeType));
        } else if (train.departureTime.isMoscow) {
            return context.getString(R.string.time_description_zoned_arrival_local,
                    getTimeDescription(context, train.departureTime, timeType));
        } else {
            return context.getString(R.string.time_description_zoned_all_local);
        }
    }

    public static String getTimeDescription(Context context, Time t, Time.Type type) {
        // The requested zone's label is used when that value exists, otherwise the other zone's
        // label; for example, type MOSCOW with moscow null gives the local label.
        if (type == Time.Type.MOSCOW) {
            return t.moscow != null ? context.getString(R.string.time_msk) : context.getString(R.string.time_local);
        } else {
            return t.local != null ? context.getString(R.string.time_local) : context.getString(R.string.time_msk);
        }
    }

    private static String getTimeDescriptionShort(Context context, Time t, Time.Type type) {
        if (type == Time.Type.MOSCOW) {
            return t.moscow != null ? context.getString(R.string.time_short_msk_brace) : context.getString(R.string.time_local_brace);
        } else {
            return t.local != null ? context.getString(R.string.time_local_brace) : context.getString(R.string.time_short_msk_brace);
        }
    }

    public static String getTimeDescriptionSuperShort(Context context, Time t, Time.Type type) {
        if (type == Time.Type.MOSCOW) {
            return t.moscow != null ? context.getString(R.string.time_short_msk) : context.getString(R.string.time_short_local);
        } else {
            return t.local != null ? context.getString(R.string.time_short_local) : context.getString(R.string.time_short_msk);
        }
    }

    public static CDateValue toDateValue(LocalDate date) {
        // Zero-based month as in Calendar: March, month value 3, is stored as 2, and toLocalDate
        // adds the one back.
        return new CDateValue(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    public static LocalDate toLocalDate(CDateValue date) {
        return LocalDate.of(date.year, date.month + 1, date.day);
    }

    /**
     * Neither zone-specific value is set, which marks a Time in the older representation.
     */
    public static boolean isOldFormat(Time time) {
        return time.local == null && time.moscow == null;
    }

    public static boolean needShowRouteNotice(Train train) {
        return needShowRouteNotice(train.departureTime, train.arrivalTime);
    }

    public static boolean needShowRouteNotice(RouteRepository.Route.Train train) {
        return needShowRouteNotice(train.departureTime, train.arrivalTime);
    }

    /**
     * A notice is needed if either end is old-format or reports notMoscow, so it is skipped only
     * when both ends are new-format Moscow times.
     */
    public static boolean needShowRouteNotice(Time departureTime, Time arrivalTime) {
        return isOldFormat(departureTime) || isOldFormat(arrivalTime) ||
                departureTime.notMoscow() || arrivalTime.notMoscow();
    }

    public static boolean needShowRouteNotice(Transfer transfer) {
        // For a transfer only the ends of the whole journey count: the first train's departure and
        // the second train's arrival.
        return isOldFormat(transfer.train1.departureTime) || isOldFormat(transfer.train2.arrivalTime) ||
                transfer.train1.departureTime.notMoscow() || transfer.train2.arrivalTime.notMoscow();
    }

    public static boolean needShowRouteNotice(TrainOrder.Train train) {
        return needShowRouteNotice(train.departureTime, train.arrivalTime);
    }
}
