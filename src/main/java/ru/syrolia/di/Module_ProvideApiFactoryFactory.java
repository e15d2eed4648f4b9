/*
 * Supplies ApiFactory instances by resolving an AccountService from its provider and passing it to
 * the module's provideApiFactory. The static method makes that call and rejects a null result.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiFactory;

public final class Module_ProvideApiFactoryFactory implements Factory<ApiFactory> {
  private final Module module;

  private final Provider<AccountService> accountServiceProvider;

  public Module_ProvideApiFactoryFactory(
      Module module, Provider<AccountService> accountServiceProvider) {
    this.module = module;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public ApiFactory get() {
    // The account service is requested from its provider on every get call. Whether that gives the
    // same instance each time depends on how that provider is scoped, not on this factory.
    return provideApiFactory(module, accountServiceProvider.get());
  }

  public static Module_ProvideApiFactoryFactory create(
      Module module, Provider<AccountService> accountServiceProvider) {
    return new Module_ProvideApiFactoryFactory(module, accountServiceProvider);
  }

  public static ApiFactory provideApiFactory(Module module, AccountService accountService) {
    ApiFactory apiFactory = module.provideApiFactory(accountService);
    // A null from the module becomes a NullPointerException here instead of being handed to
    // dependents.
    Preconditions.checkNotNullFromProvides(apiFactory);
    return apiFactory;
  }
}
