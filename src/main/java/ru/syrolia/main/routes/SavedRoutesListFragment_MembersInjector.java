/*
 * Dagger injector for SavedRoutesListFragment that holds one provider per injected field.
 * injectMembers sets routeRepository first and preferencesManager second.
 */
package ru.syrolia.main.routes;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.repositories.RouteRepository;

public final class SavedRoutesListFragment_MembersInjector implements MembersInjector<SavedRoutesListFragment> {
    private final Provider<PreferencesManager> preferencesManagerProvider;
    private final Provider<RouteRepository> routeRepositoryProvider;

    /**
     * The constructor and create both take the repository provider first and the preferences
     * provider second, the reverse of the field order.
     */
    public SavedRoutesListFragment_MembersInjector(Provider<RouteRepository> provider, Provider<PreferencesManager> provider2) {
        this.routeRepositoryProvider = provider;
        this.preferencesManagerProvider = provider2;
    }

    public static MembersInjector<SavedRoutesListFragment> create(Provider<RouteRepository> provider, Provider<PreferencesManager> provider2) {
        return new SavedRoutesListFragment_MembersInjector(provider, provider2);
    }

    /**
     * Static setters fill one field directly, without going through a provider.
     */
    public static void injectPreferencesManager(SavedRoutesListFragment savedRoutesListFragment, PreferencesManager preferencesManager) {
        savedRoutesListFragment.preferencesManager = preferencesManager;
    }

    public static void injectRouteRepository(SavedRoutesListFragment savedRoutesListFragment, RouteRepository routeRepository) {
        savedRoutesListFragment.routeRepository = routeRepository;
    }

    public void injectMembers(SavedRoutesListFragment savedRoutesListFragment) {
        injectRouteRepository(savedRoutesListFragment, this.routeRepositoryProvider.get());
        injectPreferencesManager(savedRoutesListFragment, this.preferencesManagerProvider.get());
    }
}
