/*
 * Injects LoginFragment's api and accountService fields from two Providers. injectMembers takes
 * one value from each provider per call and assigns it through the static helpers. Those helpers
 * write the public fields directly and can also be called alone to set a single dependency.
 */
package ru.syrolia.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiInterface;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<AccountService> accountServiceProvider;

  public LoginFragment_MembersInjector(Provider<ApiInterface> apiProvider,
      Provider<AccountService> accountServiceProvider) {
    this.apiProvider = apiProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<ApiInterface> apiProvider,
      Provider<AccountService> accountServiceProvider) {
    return new LoginFragment_MembersInjector(apiProvider, accountServiceProvider);
  }

  public static void injectApi(LoginFragment instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectAccountService(LoginFragment instance, AccountService accountService) {
    instance.accountService = accountService;
  }

  /**
   * Each call overwrites both fields, so a repeat injection replaces the earlier values.
   */
  @Override
  public void injectMembers(LoginFragment instance) {
    injectApi(instance, apiProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
  }
}
