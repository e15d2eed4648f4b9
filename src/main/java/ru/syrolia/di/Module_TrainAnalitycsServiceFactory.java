/*
 * Builds a TrainAnalitycsService by passing a PreferencesManager from its provider to the module's
 * trainAnalitycsService. The static method makes the call and turns a null result into a
 * NullPointerException. The account factory in this package takes this same type as one of its
 * inputs.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.PreferencesManager;
import ru.syrolia.services.TrainAnalitycsService;

public final class Module_TrainAnalitycsServiceFactory
    implements Factory<TrainAnalitycsService> {
  private final Module module;

  private final Provider<PreferencesManager> preferencesProvider;

  public Module_TrainAnalitycsServiceFactory(
      Module module, Provider<PreferencesManager> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TrainAnalitycsService get() {
    // The preferences manager is resolved first on every get call. Any failure there prevents the
    // module from being invoked.
    return trainAnalitycsService(module, preferencesProvider.get());
  }

  public static Module_TrainAnalitycsServiceFactory create(
      Module module, Provider<PreferencesManager> preferencesProvider) {
    return new Module_TrainAnalitycsServiceFactory(module, preferencesProvider);
  }

  public static TrainAnalitycsService trainAnalitycsService(
      Module module, PreferencesManager preferences) {
    TrainAnalitycsService service = module.trainAnalitycsService(preferences);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
