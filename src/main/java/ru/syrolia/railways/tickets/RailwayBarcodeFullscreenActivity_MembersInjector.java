/*
 * Assigns the activity's @Inject preferences field from a provider. injectMembers asks the
 * provider for a value on each call and hands it to the static injectPreferences, which does the
 * assignment.
 */
package ru.syrolia.railways.tickets;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;

public final class RailwayBarcodeFullscreenActivity_MembersInjector implements MembersInjector<RailwayBarcodeFullscreenActivity> {
  private final Provider<PreferencesManager> preferencesProvider;

  public RailwayBarcodeFullscreenActivity_MembersInjector(Provider<PreferencesManager> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<RailwayBarcodeFullscreenActivity> create(Provider<PreferencesManager> preferencesProvider) {
    return new RailwayBarcodeFullscreenActivity_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(RailwayBarcodeFullscreenActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Writes the field directly, so the field cannot be private.
   */
  public static void injectPreferences(RailwayBarcodeFullscreenActivity instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }
}
