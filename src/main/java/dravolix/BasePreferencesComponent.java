/*
 * Wraps the app's default SharedPreferences in getters and setters keyed by an Enum's name().
 * Writes go through apply(), so the in-memory value changes at once and the disk write happens
 * later.
 */
package dravolix;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Typed access to the app's default SharedPreferences, the same store the settings screen edits.
 * An Enum key is stored under its name().
 */
public class BasePreferencesComponent {

    private final SharedPreferences preferences;

    public BasePreferencesComponent(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Returns null when nothing is stored.
     */
    public String getStringPreference(Enum<?> key) {
        // Passes null as the default, so a missing key yields null.
        return getStringPreference(key, null);
    }

    public String getStringPreference(Enum<?> key, String defaultValue) {
        // Keys use name(), so renaming an enum constant hides any value stored under the old name.
        return preferences.getString(key.name(), defaultValue);
    }

    public int getIntPreference(Enum<?> key, int defaultValue) {
        // SharedPreferences throws ClassCastException if this key holds a non-int value.
        return preferences.getInt(key.name(), defaultValue);
    }

    public boolean getBooleanPreference(Enum<?> key, boolean defaultValue) {
        return preferences.getBoolean(key.name(), defaultValue);
    }

    public void setPreference(Enum<?> key, String value) {
        // Enum and plain string keys share one key space, so a string equal to a constant's name
        // reaches the same entry.
        setPreference(key.name(), value);
    }

    public void setPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setPreference(Enum<?> key, int value) {
        preferences.edit().putInt(key.name(), value).apply();
    }

    public void setPreference(Enum<?> key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    public void remove(Enum<?> key) {
        preferences.edit().remove(key.name()).apply();
    }
}
