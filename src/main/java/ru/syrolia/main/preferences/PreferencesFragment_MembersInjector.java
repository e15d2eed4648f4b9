/*
 * Dagger members injector that fills the five @Inject fields of PreferencesFragment. Each field
 * has its own Provider, passed in through the constructor or the static create factory.
 * injectMembers asks every provider for an instance and assigns it through the matching static
 * inject method. Those static methods write the package-private fields directly, which Java allows
 * only because this class is in the same package as the fragment.
 */
package ru.syrolia.main.preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import dravolix.CHistory;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.tickets.filters.TicketsFilter;

public final class PreferencesFragment_MembersInjector implements MembersInjector<PreferencesFragment> {
  private final Provider<TicketsFilter> ticketsFilterProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<CHistory<SearchTrainForm>> trainSearchHistoryProvider;

  /**
   * Stores the providers only; no instance is obtained from them until injectMembers runs.
   */
  public PreferencesFragment_MembersInjector(Provider<TicketsFilter> ticketsFilterProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AccountService> accountServiceProvider, Provider<ApiInterface> apiProvider,
      Provider<CHistory<SearchTrainForm>> trainSearchHistoryProvider) {
    this.ticketsFilterProvider = ticketsFilterProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.apiProvider = apiProvider;
    this.trainSearchHistoryProvider = trainSearchHistoryProvider;
  }

  public static MembersInjector<PreferencesFragment> create(
      Provider<TicketsFilter> ticketsFilterProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AccountService> accountServiceProvider, Provider<ApiInterface> apiProvider,
      Provider<CHistory<SearchTrainForm>> trainSearchHistoryProvider) {
    return new PreferencesFragment_MembersInjector(ticketsFilterProvider, preferencesManagerProvider, accountServiceProvider, apiProvider, trainSearchHistoryProvider);
  }

  /**
   * Calls each Provider.get() at injection time, so objects are obtained when a fragment is
   * injected, not when this injector is built; PreferencesFragment triggers this at the start of
   * onCreatePreferences.
   */
  @Override
  public void injectMembers(PreferencesFragment instance) {
    injectTicketsFilter(instance, ticketsFilterProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectApi(instance, apiProvider.get());
    injectTrainSearchHistory(instance, trainSearchHistoryProvider.get());
  }

  /**
   * Static setters that can be used without an injector instance; each one assigns the value
   * exactly as given, including null.
   */
  public static void injectTicketsFilter(PreferencesFragment instance, TicketsFilter ticketsFilter) {
    instance.ticketsFilter = ticketsFilter;
  }

  public static void injectPreferencesManager(PreferencesFragment instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectAccountService(PreferencesFragment instance,
      AccountService accountService) {
    instance.accountService = accountService;
  }

  public static void injectApi(PreferencesFragment instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectTrainSearchHistory(PreferencesFragment instance,
      CHistory<SearchTrainForm> trainSearchHistory) {
    instance.trainSearchHistory = trainSearchHistory;
  }
}
