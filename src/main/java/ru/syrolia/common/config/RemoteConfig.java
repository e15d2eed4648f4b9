/*
 * Wraps Firebase Remote Config for boolean flags. The constructor sets a one-hour minimum fetch
 * interval, registers each RemoteConfigParameter default under its lowercase key, and then starts
 * fetch-and-activate. get returns the activated value, or else the registered default.
 */
package ru.syrolia.common.config;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {

    private final FirebaseRemoteConfig config;

    public RemoteConfig() {
        config = FirebaseRemoteConfig.getInstance();

        config.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
            .build());

        Map<String, Object> defaults = new HashMap<>();
        for (RemoteConfigParameter configParameter : RemoteConfigParameter.values()) {
            defaults.put(configParameter.key(), configParameter.defaultValue());
        }
        config.setDefaultsAsync(defaults);

        // Anything thrown while starting the fetch is reported to Crashlytics so construction
        // still succeeds.
        try {
            config.fetchAndActivate();
        } catch (Throwable tr) {
            FirebaseCrashlytics.getInstance().recordException(tr);
        }
    }

    public boolean get(RemoteConfigParameter parameter) {
        return config.getBoolean(parameter.key());
    }
}
