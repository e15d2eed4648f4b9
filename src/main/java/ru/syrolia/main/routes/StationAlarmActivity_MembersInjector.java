/*
 * Dagger injector that sets StationAlarmActivity's preferencesManager from a provider, fetching a
 * value on each injectMembers call.
 */
package ru.syrolia.main.routes;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;

public final class StationAlarmActivity_MembersInjector implements MembersInjector {

    private final Provider preferencesManagerProvider;


    public StationAlarmActivity_MembersInjector(Provider preferencesManagerProvider) {
        this.preferencesManagerProvider = preferencesManagerProvider;
    }


    public static MembersInjector create(Provider provider) {
        return new StationAlarmActivity_MembersInjector(provider);
    }


    /**
     * Raw-typed bridge that casts and forwards, so any other instance type throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((StationAlarmActivity) instance);
    }


    public void injectMembers(StationAlarmActivity activity) {
        injectPreferencesManager(activity, (PreferencesManager) preferencesManagerProvider.get());
    }


    /**
     * Static setter for filling the field directly without a provider.
     */
    public static void injectPreferencesManager(StationAlarmActivity activity,
                                                PreferencesManager preferencesManager) {
        activity.preferencesManager = preferencesManager;
    }

}
