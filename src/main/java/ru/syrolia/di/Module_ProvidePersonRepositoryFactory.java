/*
 * Builds a PersonRepository by passing an ApiInterface and an AccountService to the module's
 * providePersonRepository. get resolves the two dependencies from their providers in that order.
 * The static method then makes the module call and turns a null result into a
 * NullPointerException.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.persons.PersonRepository;

public final class Module_ProvidePersonRepositoryFactory implements Factory<PersonRepository> {
  private final Module module;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<AccountService> accountServiceProvider;

  public Module_ProvidePersonRepositoryFactory(
      Module module,
      Provider<ApiInterface> apiProvider,
      Provider<AccountService> accountServiceProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public PersonRepository get() {
    // Both providers are queried on every get call before the module runs. An exception thrown by
    // either provider stops construction before the module is reached, and the account service is
    // not requested if the API provider fails.
    return providePersonRepository(module, apiProvider.get(), accountServiceProvider.get());
  }

  public static Module_ProvidePersonRepositoryFactory create(
      Module module,
      Provider<ApiInterface> apiProvider,
      Provider<AccountService> accountServiceProvider) {
    return new Module_ProvidePersonRepositoryFactory(module, apiProvider, accountServiceProvider);
  }

  public static PersonRepository providePersonRepository(
      Module module, ApiInterface api, AccountService accountService) {
    PersonRepository repository = module.providePersonRepository(api, accountService);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
