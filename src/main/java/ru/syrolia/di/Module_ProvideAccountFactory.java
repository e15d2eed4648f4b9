/*
 * Supplies AccountService instances by calling the module's provideAccount with three
 * dependencies: a preferences manager, a lazily resolved ticket repository and a train analytics
 * service. get pulls the preferences manager and the analytics service from their providers at
 * once. It wraps the ticket repository provider in DoubleCheck.lazy, so that repository is only
 * resolved when the account service first asks for it. The static provideAccount makes the module
 * call and the null check, so it can run without a factory instance.
 */
package ru.syrolia.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.tickets.repository.TicketRepository;

public final class Module_ProvideAccountFactory implements Factory<AccountService> {
  private final Module module;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<TrainAnalitycsService> analitycsServiceProvider;

  public Module_ProvideAccountFactory(
      Module module,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<TrainAnalitycsService> analitycsServiceProvider) {
    this.module = module;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.analitycsServiceProvider = analitycsServiceProvider;
  }

  @Override
  public AccountService get() {
    // Arguments are evaluated left to right: the preferences manager is resolved first, then the
    // Lazy wrapper is built without touching the repository, then the analytics service is
    // resolved. This factory caches nothing, so each get call invokes the module again.
    return provideAccount(
        module,
        preferencesManagerProvider.get(),
        DoubleCheck.lazy(ticketRepositoryProvider),
        analitycsServiceProvider.get());
  }

  public static Module_ProvideAccountFactory create(
      Module module,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<TrainAnalitycsService> analitycsServiceProvider) {
    return new Module_ProvideAccountFactory(
        module, preferencesManagerProvider, ticketRepositoryProvider, analitycsServiceProvider);
  }

  public static AccountService provideAccount(
      Module module,
      PreferencesManager preferencesManager,
      Lazy<TicketRepository> ticketRepository,
      TrainAnalitycsService analitycsService) {
    AccountService accountService =
        module.provideAccount(preferencesManager, ticketRepository, analitycsService);
    // Throws a NullPointerException if the module returned null, so a missing value fails here
    // rather than later where it is used.
    Preconditions.checkNotNullFromProvides(accountService);
    return accountService;
  }
}
