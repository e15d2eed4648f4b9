/*
 * Fills the package-private preferencesManager field of a GatelinePaymetProcess from a Provider.
 * The constructor or create stores the provider, and each injectMembers call takes a value from it
 * and assigns the field directly.
 */
package ru.syrolia.order.payment.card.processors.gateline;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;

public final class GatelinePaymetProcess_MembersInjector implements MembersInjector<GatelinePaymetProcess> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public GatelinePaymetProcess_MembersInjector(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<GatelinePaymetProcess> create(Provider<PreferencesManager> preferencesManagerProvider) {
    return new GatelinePaymetProcess_MembersInjector(preferencesManagerProvider);
  }

  @Override
  public void injectMembers(GatelinePaymetProcess instance) {
    // A value is taken from the provider on every call, not once per injector.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  public static void injectPreferencesManager(GatelinePaymetProcess instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
