/*
 * Fills the six @Inject fields of OrderViewFragment from Dagger Providers. The constructor, or
 * create, stores one Provider per field without calling it. injectMembers then asks each Provider
 * for a value once and assigns it through the static inject methods. Those methods write the
 * fields directly, which works only because the fields are not private and this class shares the
 * fragment's package. The fields are set in declaration order: repository, account service, API,
 * preferences, ticket service, download service.
 */
package ru.syrolia.tickets.ui.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.tickets.services.TicketService;
import ru.syrolia.tickets.services.TicketsDownloadService;

public final class OrderViewFragment_MembersInjector implements MembersInjector<OrderViewFragment> {
  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<TicketService> ticketServiceProvider;

  private final Provider<TicketsDownloadService> ticketsDownloadServiceProvider;

  /**
   * Only references are stored here; no dependency is created until injectMembers calls get().
   */
  public OrderViewFragment_MembersInjector(Provider<TicketRepository> ticketRepositoryProvider,
      Provider<AccountService> accountServiceProvider, Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<TicketService> ticketServiceProvider,
      Provider<TicketsDownloadService> ticketsDownloadServiceProvider) {
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.apiProvider = apiProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.ticketServiceProvider = ticketServiceProvider;
    this.ticketsDownloadServiceProvider = ticketsDownloadServiceProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<OrderViewFragment> create(
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<AccountService> accountServiceProvider, Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<TicketService> ticketServiceProvider,
      Provider<TicketsDownloadService> ticketsDownloadServiceProvider) {
    return new OrderViewFragment_MembersInjector(ticketRepositoryProvider, accountServiceProvider, apiProvider, preferencesManagerProvider, ticketServiceProvider, ticketsDownloadServiceProvider);
  }

  @Override
  public void injectMembers(OrderViewFragment instance) {
    injectTicketRepository(instance, ticketRepositoryProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectApi(instance, apiProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectTicketService(instance, ticketServiceProvider.get());
    injectTicketsDownloadService(instance, ticketsDownloadServiceProvider.get());
  }

  /**
   * Each static setter changes one field and leaves the others untouched.
   */
  public static void injectTicketRepository(OrderViewFragment instance,
      TicketRepository ticketRepository) {
    instance.ticketRepository = ticketRepository;
  }

  public static void injectAccountService(OrderViewFragment instance,
      AccountService accountService) {
    instance.accountService = accountService;
  }

  /**
   * Assigns the public api field, which OrderViewFragment passes to TicketsContentProvider.load.
   */
  public static void injectApi(OrderViewFragment instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectPreferencesManager(OrderViewFragment instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectTicketService(OrderViewFragment instance,
      TicketService ticketService) {
    instance.ticketService = ticketService;
  }

  public static void injectTicketsDownloadService(OrderViewFragment instance,
      TicketsDownloadService ticketsDownloadService) {
    // Sets the download service that OrderViewFragment hands to its listeners in onCreate.
    instance.ticketsDownloadService = ticketsDownloadService;
  }
}
