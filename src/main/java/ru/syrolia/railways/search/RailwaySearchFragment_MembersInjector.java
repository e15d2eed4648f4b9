/*
 * Fills the four injected fields of RailwaySearchFragment from Dagger providers. On every call,
 * injectMembers asks each provider for a value, in the order search service, analytics, API,
 * preferences. It writes each value straight into the fragment through the static inject methods,
 * which, like create, can also be called on their own.
 */
package ru.syrolia.railways.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.railways.order.RailwayAnalitycService;

public final class RailwaySearchFragment_MembersInjector implements MembersInjector<RailwaySearchFragment> {
  private final Provider<RailwaySearchService> searchServiceProvider;

  private final Provider<RailwayAnalitycService> analitycsProvider;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public RailwaySearchFragment_MembersInjector(Provider<RailwaySearchService> searchServiceProvider,
      Provider<RailwayAnalitycService> analitycsProvider, Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesProvider) {
    this.searchServiceProvider = searchServiceProvider;
    this.analitycsProvider = analitycsProvider;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<RailwaySearchFragment> create(
      Provider<RailwaySearchService> searchServiceProvider,
      Provider<RailwayAnalitycService> analitycsProvider, Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesProvider) {
    return new RailwaySearchFragment_MembersInjector(searchServiceProvider, analitycsProvider, apiProvider, preferencesProvider);
  }

  /**
   * Each get() may hand back a shared or a new instance, depending on the provider's binding; this
   * class keeps no copy.
   */
  @Override
  public void injectMembers(RailwaySearchFragment instance) {
    injectSearchService(instance, searchServiceProvider.get());
    injectAnalitycs(instance, analitycsProvider.get());
    injectApi(instance, apiProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * These plain field writes work because the fragment's fields are package-private and this class
   * sits in the same package.
   */
  public static void injectSearchService(RailwaySearchFragment instance,
      RailwaySearchService searchService) {
    instance.searchService = searchService;
  }

  public static void injectAnalitycs(RailwaySearchFragment instance,
      RailwayAnalitycService analitycs) {
    instance.analitycs = analitycs;
  }

  public static void injectApi(RailwaySearchFragment instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectPreferences(RailwaySearchFragment instance,
      PreferencesManager preferences) {
    instance.preferences = preferences;
  }
}
