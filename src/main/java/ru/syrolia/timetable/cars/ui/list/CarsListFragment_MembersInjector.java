/*
 * Fills the two @Inject fields of CarsListFragment with values from the providers given at
 * construction. injectMembers asks each provider at the moment it is called, preferences first and
 * analytics second, and passes each value to a static setter that writes the field directly, which
 * needs those fields to be non-private. CarsListFragment.onCreate triggers this through
 * getInjector().inject.
 */
package ru.syrolia.timetable.cars.ui.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.services.TrainAnalitycsService;

public final class CarsListFragment_MembersInjector implements MembersInjector<CarsListFragment> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<TrainAnalitycsService> analitycsProvider;

  public CarsListFragment_MembersInjector(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<TrainAnalitycsService> analitycsProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.analitycsProvider = analitycsProvider;
  }

  public static MembersInjector<CarsListFragment> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<TrainAnalitycsService> analitycsProvider) {
    return new CarsListFragment_MembersInjector(preferencesManagerProvider, analitycsProvider);
  }

  @Override
  public void injectMembers(CarsListFragment instance) {
    // A new get() runs on every injection; whether each fragment gets the same instance depends on
    // the provider's scope.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectAnalitycs(instance, analitycsProvider.get());
  }

  public static void injectPreferencesManager(CarsListFragment instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectAnalitycs(CarsListFragment instance, TrainAnalitycsService analitycs) {
    instance.analitycs = analitycs;
  }
}
