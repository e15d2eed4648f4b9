/*
 * Fills SelectDateActivity's two @Inject fields from Dagger providers. injectMembers asks each
 * provider for an instance when it is called and assigns it straight to the field, which requires
 * those fields to be visible within the package. The activity's onCreate calls this through its
 * injector before any injected field is used.
 */
package ru.syrolia.timetable.search.train.ui.selectdate;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;
import ru.syrolia.timetable.schedule.ScheduleCacheService;

public final class SelectDateActivity_MembersInjector implements MembersInjector<SelectDateActivity> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<ScheduleCacheService> scheduleCacheServiceProvider;

  public SelectDateActivity_MembersInjector(Provider<ApiInterface> apiProvider,
      Provider<ScheduleCacheService> scheduleCacheServiceProvider) {
    this.apiProvider = apiProvider;
    this.scheduleCacheServiceProvider = scheduleCacheServiceProvider;
  }

  public static MembersInjector<SelectDateActivity> create(Provider<ApiInterface> apiProvider,
      Provider<ScheduleCacheService> scheduleCacheServiceProvider) {
    return new SelectDateActivity_MembersInjector(apiProvider, scheduleCacheServiceProvider);
  }

  @Override
  public void injectMembers(SelectDateActivity instance) {
    // Assigns api first, then scheduleCacheService; each get() may return a new or a shared
    // instance, depending on how the binding is scoped.
    injectApi(instance, apiProvider.get());
    injectScheduleCacheService(instance, scheduleCacheServiceProvider.get());
  }

  public static void injectApi(SelectDateActivity instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectScheduleCacheService(SelectDateActivity instance,
      ScheduleCacheService scheduleCacheService) {
    instance.scheduleCacheService = scheduleCacheService;
  }
}
