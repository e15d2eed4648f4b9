/*
 * Dagger members injector for TicketRefreshService: it holds one Provider per @Inject field and,
 * in injectMembers, takes one value from each provider and assigns it straight to the matching
 * field. The direct assignment needs the fields to be package-visible, and this class lives in the
 * same package.
 */
package ru.syrolia.tickets.services;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.tickets.repository.TicketRepository;

public final class TicketRefreshService_MembersInjector implements MembersInjector<TicketRefreshService> {
  private final Provider<Bus> busProvider;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<TicketRepository> repositoryProvider;

  public TicketRefreshService_MembersInjector(
      Provider<Bus> busProvider,
      Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<TicketRepository> repositoryProvider) {
    this.busProvider = busProvider;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<TicketRefreshService> create(
      Provider<Bus> busProvider,
      Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<TicketRepository> repositoryProvider) {
    return new TicketRefreshService_MembersInjector(busProvider, apiProvider, preferencesProvider, repositoryProvider);
  }

  /**
   * Calls every provider on each injection, so whether instances are shared depends on how each
   * provider is bound. The order is bus, api, preferences, repository.
   */
  @Override
  public void injectMembers(TicketRefreshService instance) {
    injectBus(instance, busProvider.get());
    injectApi(instance, apiProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static setters let a single field be set without going through the providers.
   */
  public static void injectBus(TicketRefreshService instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectApi(TicketRefreshService instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectPreferences(TicketRefreshService instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  public static void injectRepository(TicketRefreshService instance, TicketRepository repository) {
    instance.repository = repository;
  }
}
