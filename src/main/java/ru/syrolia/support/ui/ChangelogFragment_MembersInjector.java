/*
 * Injects ChangelogFragment's fields with Dagger. It stores an AccountService provider, and
 * injectMembers asks that provider for a value on each call and writes it into the fragment's
 * package-visible accountService field.
 */
package ru.syrolia.support.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.account.AccountService;

public final class ChangelogFragment_MembersInjector implements MembersInjector<ChangelogFragment> {
  private final Provider<AccountService> accountServiceProvider;

  public ChangelogFragment_MembersInjector(Provider<AccountService> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<ChangelogFragment> create(
      Provider<AccountService> accountServiceProvider) {
    return new ChangelogFragment_MembersInjector(accountServiceProvider);
  }

  @Override
  public void injectMembers(ChangelogFragment instance) {
    injectAccountService(instance, accountServiceProvider.get());
  }

  public static void injectAccountService(ChangelogFragment instance,
      AccountService accountService) {
    instance.accountService = accountService;
  }
}
