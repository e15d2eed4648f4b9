/*
 * Fills three fields of a MainActivity from Dagger providers. The constructor or create stores one
 * provider per dependency, and injectMembers asks each provider for a value and passes it to the
 * matching static inject method, which writes the field directly. The static methods can also be
 * called alone to set a single field without the others.
 */
package ru.syrolia.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;
import ru.syrolia.tickets.repository.TicketRepository;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AccountService> accountServiceProvider;

  public MainActivity_MembersInjector(Provider<TicketRepository> ticketRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    return new MainActivity_MembersInjector(ticketRepositoryProvider, preferencesManagerProvider, accountServiceProvider);
  }

  /**
   * Assigns the field directly without a null check, so the field must be reachable from this
   * package and keeps whatever value is passed.
   */
  public static void injectTicketRepository(MainActivity instance,
      TicketRepository ticketRepository) {
    instance.ticketRepository = ticketRepository;
  }

  public static void injectPreferencesManager(MainActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectAccountService(MainActivity instance,
      AccountService accountService) {
    instance.accountService = accountService;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each injectMembers call calls get() again, so whether instances are shared depends on each
    // provider, not on this class.
    injectTicketRepository(instance, ticketRepositoryProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
  }
}
