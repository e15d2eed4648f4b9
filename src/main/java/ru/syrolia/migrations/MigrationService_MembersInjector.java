/*
 * Fills MigrationService's @Inject preferencesManager field from a Provider whenever members
 * injection is requested for an instance.
 */
package ru.syrolia.migrations;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;

@QualifierMetadata
@DaggerGenerated
public final class MigrationService_MembersInjector implements MembersInjector<MigrationService> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public MigrationService_MembersInjector(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<MigrationService> create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new MigrationService_MembersInjector(preferencesManagerProvider);
  }

  @Override
  public void injectMembers(MigrationService instance) {
    // get() is called on every injection, so the provider alone decides whether the instance is
    // shared or new.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  @InjectedFieldSignature("ru.syrolia.migrations.MigrationService.preferencesManager")
  public static void injectPreferencesManager(MigrationService instance,
      PreferencesManager preferencesManager) {
    // This writes the package-private field directly, which works only because this class sits in
    // the same package.
    instance.preferencesManager = preferencesManager;
  }
}
