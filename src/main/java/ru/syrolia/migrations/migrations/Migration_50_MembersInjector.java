/*
 * Sets Migration_50's three @Inject fields from providers. create and the constructor only store
 * the providers. injectMembers pulls one value from each provider, in the order account service,
 * preferences manager, application, and passes it to the matching static setter. The static
 * setters can also be called alone to set a single field.
 */
package ru.syrolia.migrations.migrations;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;

@QualifierMetadata
@DaggerGenerated
public final class Migration_50_MembersInjector implements MembersInjector<Migration_50> {
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<Application> applicationProvider;

  public Migration_50_MembersInjector(Provider<AccountService> accountServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<Application> applicationProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<Migration_50> create(
      Provider<AccountService> accountServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<Application> applicationProvider) {
    // This static factory has the same effect as calling the constructor directly.
    return new Migration_50_MembersInjector(accountServiceProvider, preferencesManagerProvider, applicationProvider);
  }

  @Override
  public void injectMembers(Migration_50 instance) {
    // Each get() runs on every injection rather than being cached here, so the provider decides
    // whether a value is shared or new.
    injectAccountService(instance, accountServiceProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * The annotation names the field that the setter below writes. The setter assigns the
   * package-private field directly, which needs this class to stay in the same package.
   */
  @InjectedFieldSignature("ru.syrolia.migrations.migrations.Migration_50.accountService")
  public static void injectAccountService(Migration_50 instance, AccountService accountService) {
    instance.accountService = accountService;
  }

  @InjectedFieldSignature("ru.syrolia.migrations.migrations.Migration_50.preferencesManager")
  public static void injectPreferencesManager(Migration_50 instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  /**
   * Like the other two setters, this overwrites the field on every call, with no null check on the
   * value.
   */
  @InjectedFieldSignature("ru.syrolia.migrations.migrations.Migration_50.application")
  public static void injectApplication(Migration_50 instance, Application application) {
    instance.application = application;
  }
}
