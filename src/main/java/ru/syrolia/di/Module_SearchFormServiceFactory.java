/*
 * Supplies a TrainSearchService through the module method named searchFormService, passing it a
 * PreferencesManager taken from a provider. The static method with the same name makes the call
 * and fails on a null result.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.PreferencesManager;
import ru.syrolia.timetable.search.train.TrainSearchService;

public final class Module_SearchFormServiceFactory implements Factory<TrainSearchService> {
  private final Module module;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public Module_SearchFormServiceFactory(
      Module module, Provider<PreferencesManager> preferencesManagerProvider) {
    this.module = module;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public TrainSearchService get() {
    // The preferences manager is requested from its provider on every get call. The module runs
    // only after that request returns, so an exception thrown by the provider means no search
    // service is built.
    return searchFormService(module, preferencesManagerProvider.get());
  }

  public static Module_SearchFormServiceFactory create(
      Module module, Provider<PreferencesManager> preferencesManagerProvider) {
    return new Module_SearchFormServiceFactory(module, preferencesManagerProvider);
  }

  public static TrainSearchService searchFormService(
      Module module, PreferencesManager preferencesManager) {
    TrainSearchService service = module.searchFormService(preferencesManager);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
