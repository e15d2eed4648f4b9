/*
 * Holds the single railway search form used by the fragment and persists it in preferences as a
 * serialized string. The constructor restores the saved form. Each setter changes a field and then
 * saves the whole form, so the stored copy follows every edit. formHash, getSearchDate and
 * resolveHeaderText derive the cache key, the request date and the header text from the current
 * form.
 */
package ru.syrolia.railways.search;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.time.LocalDate;

import ru.syrolia.Define;
import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.common.serializer.InternalSerializer;
import ru.syrolia.models.Station;
import ru.syrolia.railways.search.RailwaySearchForm.DateType;
import ru.syrolia.utils.TimeUtils;

public class RailwaySearchService {

    public final InternalSerializer serializer;
    public final PreferencesManager preferences;
    public final RailwaySearchForm form;

    /**
     * Loads the saved form, and a saved date before today is dropped with the type reset to TODAY.
     * Any failure while reading is reported to Crashlytics and leaves a new empty form, so the
     * form field is never null.
     */
    public RailwaySearchService(PreferencesManager preferences, InternalSerializer serializer) {
        this.preferences = preferences;
        this.serializer = serializer;
        RailwaySearchForm form = null;
        try {
            String serializedForm = preferences.getStringPreference(Define.Preferences.RAILWAY_SEARCH_FORM);
            if (serializedForm != null) {
                form = serializer.deserialize(serializedForm, RailwaySearchForm.class);
                if (form.date != null && form.date.isBefore(LocalDate.now())) {
                    form.date = null;
                    form.dateType = DateType.TODAY;
                }
            }
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        this.form = form == null ? new RailwaySearchForm() : form;
    }

    /**
     * Write errors are only reported, never thrown, so an edit still holds in memory when saving
     * fails.
     */
    private void save() {
        try {
            String serialize = serializer.serialize(form);
            preferences.setPreference(Define.Preferences.RAILWAY_SEARCH_FORM, serialize);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds a key for the search, for example "A1 / B2 / TODAY / null" for from code A1, to code
     * B2, type TODAY and no date. Both stations must be set.
     */
    public String formHash() {
        return "" +
                form.fromStation.code + " / " +
                form.toStation.code + " / " +
                form.dateType + " / " +
                (form.date == null ? "null" : form.date.toString());
    }

    /**
     * DATE returns the stored date and TOMORROW returns today plus one day; any other type,
     * including null, gives today.
     */
    public LocalDate getSearchDate() {
        if (form.dateType == DateType.DATE) {
            return form.date;
        } else if (form.dateType == DateType.TOMORROW) {
            return LocalDate.now().plusDays(1);
        }
        return LocalDate.now();
    }

    public String resolveHeaderText(Context context) {
        if (form.dateType == DateType.DATE) {
            return context.getString(R.string.railway_for_date, TimeUtils.formatForTrainSearch(form.date));
        } else if (form.dateType == DateType.TOMORROW) {
            return context.getString(R.string.railway_for_tomorrow);
        }
        return context.getString(R.string.railway_for_today);
    }

    /**
     * Choosing TODAY or TOMORROW clears the stored date, so neither the hash nor the saved form
     * carries a leftover date.
     */
    public void setDateType(DateType dateType) {
        form.dateType = dateType;
        if (dateType != DateType.DATE) {
            form.date = null;
        }
        save();
    }

    public void setDepartureDate(LocalDate date) {
        form.date = date;
        form.dateType = DateType.DATE;
        save();
    }

    public void setFromStation(Station station) {
        form.fromStation = station;
        save();
    }

    public void setToStation(Station station) {
        form.toStation = station;
        save();
    }

    /**
     * Swaps origin and destination; an unset station moves to the other side as null.
     */
    public void swithStations() {
        Station from = form.fromStation;
        form.fromStation = form.toStation;
        form.toStation = from;
        save();
    }

    public RailwaySearchForm form() {
        return form;
    }
}
