/*
 * Sets the API client, the preferences manager and the analytics service on a RailwayViewActivity
 * from Dagger providers. injectMembers asks each provider once per call and assigns api, then
 * preferences, then analytics. Each static inject method sets a single field directly and needs no
 * instance of this class. create only calls the constructor.
 */
package ru.syrolia.railways.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.railways.order.RailwayAnalitycService;

public final class RailwayViewActivity_MembersInjector implements MembersInjector<RailwayViewActivity> {
    private final Provider<RailwayAnalitycService> analitycsProvider;
    private final Provider<ApiInterface> apiProvider;
    private final Provider<PreferencesManager> preferencesProvider;

    public static void injectAnalitycs(RailwayViewActivity railwayViewActivity, RailwayAnalitycService railwayAnalitycService) {
        railwayViewActivity.analitycs = railwayAnalitycService;
    }

    public static void injectApi(RailwayViewActivity railwayViewActivity, ApiInterface apiInterface) {
        railwayViewActivity.api = apiInterface;
    }

    public static void injectPreferences(RailwayViewActivity railwayViewActivity, PreferencesManager preferencesManager) {
        railwayViewActivity.preferences = preferencesManager;
    }

    public void injectMembers(RailwayViewActivity instance) {
        injectApi(instance, this.apiProvider.get());
        injectPreferences(instance, this.preferencesProvider.get());
        injectAnalitycs(instance, this.analitycsProvider.get());
    }

    /**
     * Parameters come in the order api, preferences, analytics, which differs from the field
     * declaration order, so callers must pass providers in this order.
     */
    public RailwayViewActivity_MembersInjector(Provider<ApiInterface> apiProvider, Provider<PreferencesManager> preferencesProvider, Provider<RailwayAnalitycService> analitycsProvider) {
        this.apiProvider = apiProvider;
        this.preferencesProvider = preferencesProvider;
        this.analitycsProvider = analitycsProvider;
    }

    public static MembersInjector<RailwayViewActivity> create(Provider<ApiInterface> apiProvider, Provider<PreferencesManager> preferencesProvider, Provider<RailwayAnalitycService> analitycsProvider) {
        return new RailwayViewActivity_MembersInjector(apiProvider, preferencesProvider, analitycsProvider);
    }
}
