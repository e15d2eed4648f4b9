/*
 * Dagger member injector that sets SavedRouteViewActivity's preferencesManager field from a
 * provider. Each injectMembers call fetches a fresh value from that provider.
 */
package ru.syrolia.main.routes;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;

public final class SavedRouteViewActivity_MembersInjector implements MembersInjector {

    private final Provider preferencesManagerProvider;


    public SavedRouteViewActivity_MembersInjector(Provider preferencesManagerProvider) {
        this.preferencesManagerProvider = preferencesManagerProvider;
    }


    public static MembersInjector create(Provider provider) {
        return new SavedRouteViewActivity_MembersInjector(provider);
    }


    /**
     * Raw-typed bridge that casts and forwards, so an instance of any other type throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((SavedRouteViewActivity) instance);
    }


    public void injectMembers(SavedRouteViewActivity activity) {
        injectPreferencesManager(activity, (PreferencesManager) preferencesManagerProvider.get());
    }


    /**
     * Static setter that lets a caller set the field directly, with no provider involved.
     */
    public static void injectPreferencesManager(SavedRouteViewActivity activity,
                                                PreferencesManager preferencesManager) {
        activity.preferencesManager = preferencesManager;
    }

}
