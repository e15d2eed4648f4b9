/*
 * Fills CarViewActivity's two injected fields for Dagger: it keeps one provider per field, and
 * injectMembers takes a value from each provider and assigns it through the static helpers. The
 * static create factory and per-field helpers let other generated code build the injector or set a
 * single field directly.
 */
package ru.syrolia.timetable.cars.ui.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.services.TrainAnalitycsService;

public final class CarViewActivity_MembersInjector implements MembersInjector<CarViewActivity> {
  private final Provider<TrainAnalitycsService> analitycsProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public CarViewActivity_MembersInjector(
      Provider<TrainAnalitycsService> analitycsProvider,
      Provider<PreferencesManager> preferencesProvider) {
    this.analitycsProvider = analitycsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(CarViewActivity instance) {
    // Each call to injectMembers asks the providers again, so whether the instance is shared
    // depends on the provider's binding scope.
    injectAnalitycs(instance, analitycsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static MembersInjector<CarViewActivity> create(
      Provider<TrainAnalitycsService> analitycsProvider,
      Provider<PreferencesManager> preferencesProvider) {
    return new CarViewActivity_MembersInjector(analitycsProvider, preferencesProvider);
  }

  public static void injectAnalitycs(
      CarViewActivity instance, TrainAnalitycsService analitycs) {
    instance.analitycs = analitycs;
  }

  public static void injectPreferences(
      CarViewActivity instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }
}
