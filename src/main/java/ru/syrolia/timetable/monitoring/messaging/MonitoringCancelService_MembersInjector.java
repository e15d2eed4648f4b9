/*
 * Sets the service's api field from a provider. injectMembers fetches one instance from the
 * provider on each call and writes it through injectApi, which can also be called directly.
 */
package ru.syrolia.timetable.monitoring.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class MonitoringCancelService_MembersInjector implements MembersInjector<MonitoringCancelService> {
  private final Provider<ApiInterface> apiProvider;

  public MonitoringCancelService_MembersInjector(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<MonitoringCancelService> create(
      Provider<ApiInterface> apiProvider) {
    return new MonitoringCancelService_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(MonitoringCancelService instance) {
    // A fresh get happens on every call, so whether instances are shared depends on the provider.
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(MonitoringCancelService instance, ApiInterface api) {
    instance.api = api;
  }
}
