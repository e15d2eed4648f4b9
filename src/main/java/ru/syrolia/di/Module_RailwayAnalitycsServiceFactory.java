/*
 * Builds a RailwayAnalitycService by resolving a PreferencesManager from its provider and passing
 * it to the module's railwayAnalitycsService. The static method with the same name makes the call
 * and rejects a null result.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.PreferencesManager;
import ru.syrolia.railways.order.RailwayAnalitycService;

public final class Module_RailwayAnalitycsServiceFactory
    implements Factory<RailwayAnalitycService> {
  private final Module module;

  private final Provider<PreferencesManager> preferencesProvider;

  public Module_RailwayAnalitycsServiceFactory(
      Module module, Provider<PreferencesManager> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RailwayAnalitycService get() {
    // The preferences manager is fetched from its provider on each get call, before the module is
    // invoked. An exception thrown by that provider means the module method never runs.
    return railwayAnalitycsService(module, preferencesProvider.get());
  }

  public static Module_RailwayAnalitycsServiceFactory create(
      Module module, Provider<PreferencesManager> preferencesProvider) {
    return new Module_RailwayAnalitycsServiceFactory(module, preferencesProvider);
  }

  public static RailwayAnalitycService railwayAnalitycsService(
      Module module, PreferencesManager preferences) {
    RailwayAnalitycService service = module.railwayAnalitycsService(preferences);
    // A null service becomes a NullPointerException at this point.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
