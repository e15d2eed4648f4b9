/*
 * Sets Migration_65's two @Inject fields, accountService and preferencesManager, from providers
 * stored at construction. injectMembers fetches a value from each provider in that order and
 * passes it to the matching static setter, which assigns the package-private field directly.
 */
package ru.syrolia.migrations.migrations;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;

@QualifierMetadata
@DaggerGenerated
public final class Migration_65_MembersInjector implements MembersInjector<Migration_65> {
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public Migration_65_MembersInjector(Provider<AccountService> accountServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<Migration_65> create(
      Provider<AccountService> accountServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    // This static factory has the same effect as the constructor.
    return new Migration_65_MembersInjector(accountServiceProvider, preferencesManagerProvider);
  }

  @Override
  public void injectMembers(Migration_65 instance) {
    // get() runs on each injection, so each call may supply a new or a shared instance, as the
    // provider decides.
    injectAccountService(instance, accountServiceProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  /**
   * The annotation marks which field the setter writes. The setter can also be used alone to set
   * just that field.
   */
  @InjectedFieldSignature("ru.syrolia.migrations.migrations.Migration_65.accountService")
  public static void injectAccountService(Migration_65 instance, AccountService accountService) {
    instance.accountService = accountService;
  }

  @InjectedFieldSignature("ru.syrolia.migrations.migrations.Migration_65.preferencesManager")
  public static void injectPreferencesManager(Migration_65 instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
