/*
 * Supplies DebugService by resolving an ApiInterface from its provider and passing it to
 * Module.debugService on each get; the static debugService method lets callers supply the API
 * directly.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.api.ApiInterface;
import ru.syrolia.debug.DebugService;

public final class Module_DebugServiceFactory implements Factory<DebugService> {
  private final Module module;

  private final Provider<ApiInterface> apiProvider;

  public Module_DebugServiceFactory(Module module, Provider<ApiInterface> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public DebugService get() {
    // The API provider is queried on each get, before the module method runs.
    return debugService(module, apiProvider.get());
  }

  public static Module_DebugServiceFactory create(Module module,
      Provider<ApiInterface> apiProvider) {
    return new Module_DebugServiceFactory(module, apiProvider);
  }

  public static DebugService debugService(Module instance, ApiInterface api) {
    DebugService service = instance.debugService(api);
    // A null from the module raises NullPointerException here.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
