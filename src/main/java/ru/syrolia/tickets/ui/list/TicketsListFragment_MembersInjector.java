/*
 * Fills the dependency fields of a TicketsListFragment from six providers. A caller builds one
 * injector through create or the constructor, then calls injectMembers on each fragment. That
 * method asks every provider for a value and hands it to the matching static setter, which writes
 * the fragment's field directly. The setters are public and static, so a single field can also be
 * set without an injector instance. Because the fields are written directly, they must stay
 * visible to this package.
 */
package ru.syrolia.tickets.ui.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import dravolix.ServiceManager;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.tickets.filters.TicketsFilter;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.tickets.services.TicketService;

public final class TicketsListFragment_MembersInjector implements MembersInjector<TicketsListFragment> {
  /**
   * There is one provider per injected field; all six are final, so they are fixed once the
   * constructor has run.
   */
  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<TicketsFilter> ticketsFilterProvider;

  private final Provider<TicketService> ticketServiceProvider;

  public TicketsListFragment_MembersInjector(
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ApiInterface> apiProvider,
      Provider<TicketsFilter> ticketsFilterProvider,
      Provider<TicketService> ticketServiceProvider) {
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.apiProvider = apiProvider;
    this.ticketsFilterProvider = ticketsFilterProvider;
    this.ticketServiceProvider = ticketServiceProvider;
  }

  /**
   * Passes the six providers to the constructor in the same order.
   */
  public static MembersInjector<TicketsListFragment> create(
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ApiInterface> apiProvider,
      Provider<TicketsFilter> ticketsFilterProvider,
      Provider<TicketService> ticketServiceProvider) {
    return new TicketsListFragment_MembersInjector(ticketRepositoryProvider, serviceManagerProvider, preferencesManagerProvider, apiProvider, ticketsFilterProvider, ticketServiceProvider);
  }

  /**
   * Calls get() on each provider once per call, so a fragment injected twice receives whatever the
   * providers return the second time. The fields are set in the order below, and a provider that
   * throws leaves the fields after it untouched while the earlier ones stay set.
   */
  @Override
  public void injectMembers(TicketsListFragment instance) {
    injectTicketRepository(instance, ticketRepositoryProvider.get());
    injectServiceManager(instance, serviceManagerProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectApi(instance, apiProvider.get());
    injectTicketsFilter(instance, ticketsFilterProvider.get());
    injectTicketService(instance, ticketServiceProvider.get());
  }

  /**
   * This is a plain assignment with no null check, so a null value overwrites the field with null.
   */
  public static void injectTicketRepository(TicketsListFragment instance,
      TicketRepository ticketRepository) {
    instance.ticketRepository = ticketRepository;
  }

  public static void injectServiceManager(TicketsListFragment instance,
      ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }

  public static void injectPreferencesManager(TicketsListFragment instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectApi(TicketsListFragment instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectTicketsFilter(TicketsListFragment instance,
      TicketsFilter ticketsFilter) {
    instance.ticketsFilter = ticketsFilter;
  }

  public static void injectTicketService(TicketsListFragment instance,
      TicketService ticketService) {
    instance.ticketService = ticketService;
  }
}
