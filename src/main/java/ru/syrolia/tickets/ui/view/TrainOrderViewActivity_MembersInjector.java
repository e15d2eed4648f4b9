/*
 * Fills the five @Inject fields of TrainOrderViewActivity by holding one Provider per field and,
 * in injectMembers, assigning each provider's value directly to the matching package-visible
 * field. create is a static factory equivalent to the constructor. The static inject methods set a
 * single field, and injectMembers calls them in turn.
 */
package ru.syrolia.tickets.ui.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.tickets.services.TicketService;
import ru.syrolia.tickets.services.TicketsDownloadService;

public final class TrainOrderViewActivity_MembersInjector implements MembersInjector<TrainOrderViewActivity> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks every provider again;
   * whether that yields a new object depends on how the provider is bound.
   */
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<TicketRepository> repositoryProvider;

  private final Provider<TicketService> ticketServiceProvider;

  private final Provider<TicketsDownloadService> ticketsDownloadServiceProvider;

  public TrainOrderViewActivity_MembersInjector(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ApiInterface> apiProvider, Provider<TicketRepository> repositoryProvider,
      Provider<TicketService> ticketServiceProvider,
      Provider<TicketsDownloadService> ticketsDownloadServiceProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
    this.ticketServiceProvider = ticketServiceProvider;
    this.ticketsDownloadServiceProvider = ticketsDownloadServiceProvider;
  }

  public static MembersInjector<TrainOrderViewActivity> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ApiInterface> apiProvider, Provider<TicketRepository> repositoryProvider,
      Provider<TicketService> ticketServiceProvider,
      Provider<TicketsDownloadService> ticketsDownloadServiceProvider) {
    return new TrainOrderViewActivity_MembersInjector(preferencesManagerProvider, apiProvider, repositoryProvider, ticketServiceProvider, ticketsDownloadServiceProvider);
  }

  /**
   * Assigns the field directly, which works only because the activity's field is not private and
   * this class shares its package.
   */
  public static void injectApi(TrainOrderViewActivity instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectPreferencesManager(TrainOrderViewActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectRepository(TrainOrderViewActivity instance,
      TicketRepository repository) {
    instance.repository = repository;
  }

  public static void injectTicketService(TrainOrderViewActivity instance,
      TicketService ticketService) {
    instance.ticketService = ticketService;
  }

  public static void injectTicketsDownloadService(TrainOrderViewActivity instance,
      TicketsDownloadService ticketsDownloadService) {
    instance.ticketsDownloadService = ticketsDownloadService;
  }

  /**
   * Calls each provider's get once, in declaration order here; if one throws, the fields after it
   * are left unset.
   */
  @Override
  public void injectMembers(TrainOrderViewActivity instance) {
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectApi(instance, apiProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectTicketService(instance, ticketServiceProvider.get());
    injectTicketsDownloadService(instance, ticketsDownloadServiceProvider.get());
  }
}
