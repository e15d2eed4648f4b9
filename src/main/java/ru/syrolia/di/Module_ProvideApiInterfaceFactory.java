/*
 * Turns an ApiFactory obtained from its provider into an ApiInterface through the module's
 * provideApiInterface, and fails with a NullPointerException if the module returns null.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.api.ApiFactory;
import ru.syrolia.api.ApiInterface;

public final class Module_ProvideApiInterfaceFactory implements Factory<ApiInterface> {
  private final Module module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public Module_ProvideApiInterfaceFactory(
      Module module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public ApiInterface get() {
    // This factory holds no instance of its own, so each call asks the module for an ApiInterface
    // built from whatever apiFactoryProvider returns at that moment.
    return provideApiInterface(module, apiFactoryProvider.get());
  }

  public static Module_ProvideApiInterfaceFactory create(
      Module module, Provider<ApiFactory> apiFactoryProvider) {
    return new Module_ProvideApiInterfaceFactory(module, apiFactoryProvider);
  }

  public static ApiInterface provideApiInterface(Module module, ApiFactory apiFactory) {
    ApiInterface api = module.provideApiInterface(apiFactory);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
