/*
 * Builds a TicketService from five dependencies: a ServiceManager, an ApiInterface, a
 * PreferencesManager, a TicketRepository and an Otto Bus. get resolves all five from their
 * providers in that order. It then hands them to the static ticketService, which passes them to
 * the module in the same order and rejects a null result. Unlike the account factory, this factory
 * resolves the ticket repository at once rather than through a Lazy wrapper.
 */
package ru.syrolia.di;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dravolix.ServiceManager;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.tickets.services.TicketService;

public final class Module_TicketServiceFactory implements Factory<TicketService> {
  private final Module module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<TicketRepository> repositoryProvider;

  private final Provider<Bus> busProvider;

  public Module_TicketServiceFactory(
      Module module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<TicketRepository> repositoryProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
    this.busProvider = busProvider;
  }

  @Override
  public TicketService get() {
    // Arguments are evaluated left to right, so the providers run in the order serviceManager,
    // api, preferences, repository, bus. An exception from any of them stops the later ones and
    // the module call. This factory caches nothing, so every get repeats all five lookups.
    return ticketService(
        module,
        serviceManagerProvider.get(),
        apiProvider.get(),
        preferencesProvider.get(),
        repositoryProvider.get(),
        busProvider.get());
  }

  public static Module_TicketServiceFactory create(
      Module module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<TicketRepository> repositoryProvider,
      Provider<Bus> busProvider) {
    return new Module_TicketServiceFactory(
        module, serviceManagerProvider, apiProvider, preferencesProvider, repositoryProvider,
            busProvider);
  }

  public static TicketService ticketService(
      Module module,
      ServiceManager serviceManager,
      ApiInterface api,
      PreferencesManager preferences,
      TicketRepository repository,
      Bus bus) {
    // The parameter order here must match the module method's signature, since four of the five
    // arguments differ in type but are passed by position.
    TicketService service = module.ticketService(serviceManager, api, preferences, repository, bus);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
