/*
 * Typed layer over the inherited preference store, where each method reads or writes one
 * Define.Preferences key and supplies a default when nothing is stored. Some methods also convert
 * between stored strings and numbers, enums or objects. Alarm duration and reminder delay are kept
 * as strings and parsed on every read. The access login and password live under two separate keys
 * and are rebuilt together. The search category is stored by enum name and falls back to TRAIN.
 */
package ru.syrolia;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import dravolix.BasePreferencesComponent;

import ru.syrolia.Define.Preferences;
import ru.syrolia.api.common.Access;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.search.SearchCategory;

public class PreferencesManager extends BasePreferencesComponent {

    public PreferencesManager(Context context) {
        super(context);
    }

    /**
     * Removes both keys together; getRzdAccess treats a missing or empty half as no access at all.
     */
    public void clearRzdAccess() {
        remove(Preferences.RZD_ACCESS_LOGIN);
        remove(Preferences.RZD_ACCESS_PASSWORD);
    }

    /**
     * The default "30" parses to 30, but a stored non-numeric string makes Integer.parseInt throw
     * NumberFormatException to the caller.
     */
    public int getAlarmDuration() {
        return Integer.parseInt(getStringPreference(Preferences.ALARM_DURATION, "30"));
    }

    public void setAlarmDuration(String duration) {
        setPreference(Preferences.ALARM_DURATION, duration);
    }

    /**
     * Reads 0 when never set, which is below any positive version code such as
     * App.getCodeVersion()'s 40502.
     */
    public int getLastOpenCodeVersion() {
        return getIntPreference(Preferences.LAST_OPEN_CODE_VERSION, 0);
    }

    public void setLastOpenCodeVersion(int version) {
        setPreference(Preferences.LAST_OPEN_CODE_VERSION, version);
    }

    public boolean isCanOfferStoreCards() {
        return getBooleanPreference(Preferences.OFFER_STORE_CARD, true);
    }

    /**
     * Falls back to the system default ringtone URI converted to a string; setAlarmRingtone stores
     * whatever string it receives.
     */
    public String getAlarmRingtoneUri() {
        return getStringPreference(Preferences.ALARM_RINGTONE, Settings.System.DEFAULT_RINGTONE_URI.toString());
    }

    public void setAlarmRingtone(String uri) {
        setPreference(Preferences.ALARM_RINGTONE, uri);
    }

    public boolean showTrainSearchFilters() {
        return getBooleanPreference(Preferences.SHOW_TRAIN_SEARCH_FILTERS, true);
    }

    public boolean showCarsSmallScheme() {
        return getBooleanPreference(Preferences.SHOW_CARS_SMALL_SCHEMES, true);
    }
    
    public boolean addToCalendarAfterBuy() {
        return getBooleanPreference(Preferences.ADD_TO_CALENDAR_AFTER_BUY, false);
    }

    public void setAddToCalendarAfterBuy(boolean enabled) {
        setPreference(Preferences.ADD_TO_CALENDAR_AFTER_BUY, enabled);
    }

    /**
     * Same string-then-parse pattern as getAlarmDuration: the default "120" yields 120.
     */
    public int remindersDalayInMinutes() {
        return Integer.parseInt(getStringPreference(Preferences.CALENDAR_REMINDER_MINUTES, "120"));
    }

    public boolean nowByDefault() {
        return getBooleanPreference(Preferences.NOW_BY_DEFAULT, false);
    }

    /**
     * Login and password are written as separate keys, and access must be non-null or the field
     * reads throw NullPointerException.
     */
    public void setRzdAccess(Access access) {
        setPreference(Preferences.RZD_ACCESS_LOGIN, access.login);
        setPreference(Preferences.RZD_ACCESS_PASSWORD, access.password);
    }

    /**
     * Returns null unless both halves are non-empty; for example, a stored login with a removed
     * password gives null rather than a half-filled Access.
     */
    public Access getRzdAccess() {
        String login = getStringPreference(Preferences.RZD_ACCESS_LOGIN);
        String password = getStringPreference(Preferences.RZD_ACCESS_PASSWORD);

        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password))
            return null;

        return Access.newInstance(login, password);
    }

    public int getTicketsVersion() {
        return getIntPreference(Preferences.TICKETS_VERSION, 0);
    }

    public void setTicketsVersion(int version) {
        setPreference(Preferences.TICKETS_VERSION, version);
    }

    public boolean showRefundedTickets() {
        return getBooleanPreference(Preferences.SHOW_REFUNDED_TICKETS, true);
    }

    public void setOrderEmail(String email) {
        setPreference(Preferences.ORDER_EMAIL, email);
    }

    public String getOrderEmail() {
        return getStringPreference(Preferences.ORDER_EMAIL);
    }

    /**
     * True only for a non-null, non-empty stored email.
     */
    public boolean hasOrderEmail() {
        return !TextUtils.isEmpty(getOrderEmail());
    }

    public boolean notifyNeedContacts() {
        return getBooleanPreference(Preferences.NOTIFY_NEED_CONTACTS, true);
    }

    public boolean showRailwaysByDefault() {
        return getBooleanPreference(Preferences.SHOW_RAILWAY_BY_DEFAULT, true);
    }

    /**
     * A missing key reads as the default "local" and gives LOCAL; any other stored string,
     * including "Local" since equals is case-sensitive, gives MOSCOW.
     */
    public Time.Type getTimeType() {
        return "local".equals(getStringPreference(Preferences.TIME_TYPE, "local")) ?
                Time.Type.LOCAL : Time.Type.MOSCOW;
    }

    public boolean askAppFinish() {
        return getBooleanPreference(Preferences.ASK_APP_FINISH, true);
    }

    /**
     * Stores the constant's name so getSearchCategory can rebuild it with valueOf; a null category
     * is passed on as null.
     */
    public void setSearchCategory(SearchCategory category) {

        String categoryString = category == null
                ? null
                : category.name();

        setPreference(Preferences.SEARCH_CATEGORY, categoryString);
    }

    /**
     * Never returns null: a missing value gives TRAIN, and a stored name matching no constant
     * makes valueOf throw IllegalArgumentException, which is caught and also yields TRAIN.
     */
    @NonNull
    public SearchCategory getSearchCategory() {
        try {
            String categoryString = getStringPreference(Preferences.SEARCH_CATEGORY);

            return categoryString == null
                    ? SearchCategory.TRAIN
                    : SearchCategory.valueOf(categoryString);

        } catch (Throwable e) {
            // unknown stored value: fall back to the default category
        }
        return SearchCategory.TRAIN;
    }

    public void setAccessToken(String token) {
        setPreference(Preferences.ACCESS_TOKEN, token);
    }

    /**
     * The explicit null default means callers must handle null when no token has been saved.
     */
    public String getAccessToken() {
        return getStringPreference(Preferences.ACCESS_TOKEN, null);
    }

    public void setJivoDataSended(boolean sended) {
        setPreference(Preferences.JIVO_DATA_SENDED, sended);
    }

    public boolean getJivoDataSended() {
        return getBooleanPreference(Preferences.JIVO_DATA_SENDED, false);
    }

    /**
     * When nothing is stored, "FOLLOW_SYSTEM" is the string App passes to
     * PreferencesFragment.applyThemeMode at startup.
     */
    public String getAppThemeMode() {
        return getStringPreference(Preferences.APP_THEME_MODE, "FOLLOW_SYSTEM");
    }
}
