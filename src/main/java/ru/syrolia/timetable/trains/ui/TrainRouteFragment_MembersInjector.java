/*
 * Fills the fragment's three @Inject fields from Dagger providers. injectMembers calls get() on
 * each provider every time it runs, setting api, then routeRepository, then preferencesManager;
 * whether each call returns the same instance depends on the provider's scope. The static inject
 * methods set a single field directly, which is what injectMembers uses for each one.
 */
package ru.syrolia.timetable.trains.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.repositories.RouteRepository;

public final class TrainRouteFragment_MembersInjector implements MembersInjector<TrainRouteFragment> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public TrainRouteFragment_MembersInjector(Provider<ApiInterface> apiProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.apiProvider = apiProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  /**
   * Static factory that passes the three providers straight to the constructor.
   */
  public static MembersInjector<TrainRouteFragment> create(Provider<ApiInterface> apiProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new TrainRouteFragment_MembersInjector(apiProvider, routeRepositoryProvider, preferencesManagerProvider);
  }

  @Override
  public void injectMembers(TrainRouteFragment instance) {
    // Each field is assigned directly, which is why the fragment's injected fields are not
    // private.
    injectApi(instance, apiProvider.get());
    injectRouteRepository(instance, routeRepositoryProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  public static void injectApi(TrainRouteFragment instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectRouteRepository(TrainRouteFragment instance,
      RouteRepository routeRepository) {
    instance.routeRepository = routeRepository;
  }

  public static void injectPreferencesManager(TrainRouteFragment instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
