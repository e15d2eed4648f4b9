/*
 * Fills RailwayRouteActivity's injected fields for Dagger. create wraps the two providers. Each
 * injectMembers call takes a fresh value from the API provider and then from the preferences
 * provider, and writes each through its static setter.
 */
package ru.syrolia.railways.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;

public final class RailwayRouteActivity_MembersInjector implements MembersInjector<RailwayRouteActivity>
{
    /**
     * Providers are queried at injection time, not at construction, so each injected activity gets
     * whatever the provider returns at that moment.
     */
    private final Provider<ApiInterface> apiProvider;
    private final Provider<PreferencesManager> preferencesProvider;
    
    public RailwayRouteActivity_MembersInjector( Provider<ApiInterface> apiProvider,
        Provider<PreferencesManager> preferencesProvider )
    {
        this.apiProvider = apiProvider;
        this.preferencesProvider = preferencesProvider;
    }
    
    @Override
    public void injectMembers( RailwayRouteActivity instance )
    {
        injectApi( instance, apiProvider.get() );
        injectPreferences( instance, preferencesProvider.get() );
    }
    
    public static MembersInjector<RailwayRouteActivity> create( Provider<ApiInterface> apiProvider,
        Provider<PreferencesManager> preferencesProvider )
    {
        return new RailwayRouteActivity_MembersInjector( apiProvider, preferencesProvider );
    }
    
    /**
     * The static setters write protected fields directly, which compiles because this class sits
     * in the activity's package.
     */
    public static void injectApi( RailwayRouteActivity instance, ApiInterface api )
    {
        instance.api = api;
    }
    
    public static void injectPreferences( RailwayRouteActivity instance, PreferencesManager preferences )
    {
        instance.preferences = preferences;
    }
}
