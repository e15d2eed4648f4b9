/*
 * Builds a RailwaySearchService from a PreferencesManager and an InternalSerializer, both taken
 * from providers, by calling the module's railwaySearchService. get resolves preferences first and
 * the serializer second. It then hands both to the static method, which makes the module call and
 * throws a NullPointerException if the module returns null.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.PreferencesManager;
import ru.syrolia.common.serializer.InternalSerializer;
import ru.syrolia.railways.search.RailwaySearchService;

public final class Module_RailwaySearchServiceFactory implements Factory<RailwaySearchService> {
  private final Module module;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<InternalSerializer> serializerProvider;

  public Module_RailwaySearchServiceFactory(
      Module module,
      Provider<PreferencesManager> preferencesProvider,
      Provider<InternalSerializer> serializerProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public RailwaySearchService get() {
    // Both providers are asked on every get call, so any scoping of the preferences or the
    // serializer comes from those providers, not from this factory. An exception thrown by the
    // first provider means the serializer is never requested.
    return railwaySearchService(module, preferencesProvider.get(), serializerProvider.get());
  }

  public static Module_RailwaySearchServiceFactory create(
      Module module,
      Provider<PreferencesManager> preferencesProvider,
      Provider<InternalSerializer> serializerProvider) {
    return new Module_RailwaySearchServiceFactory(module, preferencesProvider, serializerProvider);
  }

  public static RailwaySearchService railwaySearchService(
      Module module, PreferencesManager preferences, InternalSerializer serializer) {
    RailwaySearchService service = module.railwaySearchService(preferences, serializer);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
