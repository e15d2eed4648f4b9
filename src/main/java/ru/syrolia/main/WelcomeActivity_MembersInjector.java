/*
 * Fills the preferencesManager and accountService fields of a WelcomeActivity from Dagger
 * providers. The constructor or create keeps one provider per field, and injectMembers takes a
 * value from each provider and passes it to the matching static inject method, which assigns the
 * field directly. WelcomeActivity calls this through its injector in onCreate before showChangelog
 * reads accountService.
 */
package ru.syrolia.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AccountService> accountServiceProvider;

  public WelcomeActivity_MembersInjector(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    return new WelcomeActivity_MembersInjector(preferencesManagerProvider, accountServiceProvider);
  }

  public static void injectPreferencesManager(WelcomeActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectAccountService(WelcomeActivity instance,
      AccountService accountService) {
    instance.accountService = accountService;
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    // get() is called again on every injection, so sharing of instances depends on each provider.
    injectAccountService(instance, accountServiceProvider.get());
  }
}
