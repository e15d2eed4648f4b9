/*
 * Picks one of a railway time's two values, Moscow or local, according to the user's time type,
 * and turns it into display strings. getPrefferedTime and getTimeDescriptionSuperShort use the
 * same fallback rule, so the zone label always matches the value that is actually shown.
 */
package ru.syrolia.railways.search;

import android.content.Context;

import java.time.LocalDateTime;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.models.Time;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.utils.TimeUtils;

public class RenderUtils {
    public static String formatTemplate(Context ctx, String template, Railway.Time time, Time.Type timeType) {
        // Null only when both the Moscow and local values are null.
        LocalDateTime prefferedTime = getPrefferedTime(time, timeType);

        // Plain substring replacement in the order date, time, zone, so a template such as "date
        // time zone" becomes the formatted date, the formatted time and the short zone label.
        return   template
                .replace("date", TimeUtils.formatDate(prefferedTime))
                .replace("time", TimeUtils.formatTime(prefferedTime))
                .replace("zone", getTimeDescriptionSuperShort(ctx, time, timeType));
    }

    public static LocalDateTime getPrefferedTime(Railway.Time time, Time.Type timeType) {
        if (timeType == Time.Type.MOSCOW) {
            // Falls back to the other zone when the preferred one is missing.
            return time.moscow != null ? time.moscow : time.local;
        } else {
            return time.local != null ? time.local : time.moscow;
        }
    }

    public static String formatDate(Context context, Railway.Time departureTime, Time.Type timeType) {
        return getPrefferedTime(departureTime, timeType)
                .toLocalDate().format(TimeUtils.formatterDateWithShortMonth)
                .toLowerCase() + ", " + getTimeDescriptionSuperShort(context, departureTime, timeType);
    }

    public static String formatPrice(Integer cost) {
        // A missing price renders as an empty string instead of being passed on to the formatter.
        if (cost == null) {
            return "";
        }
        return ViewUtils.foramtCurrency(cost);
    }

    public static String getTimeDescriptionSuperShort(Context ctx, Railway.Time time, Time.Type timeType) {
        if (timeType == Time.Type.MOSCOW) {
            // Applies the same fallback as getPrefferedTime, so a Moscow preference with no Moscow
            // value gets the local label.
            return time.moscow != null ? ctx.getString(R.string.time_short_msk) : ctx.getString(R.string.time_short_local);
        } else {
            return time.local != null ? ctx.getString(R.string.time_short_local) : ctx.getString(R.string.time_short_msk);
        }
    }
}
