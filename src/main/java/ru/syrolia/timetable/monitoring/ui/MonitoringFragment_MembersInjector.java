/*
 * Sets the ApiInterface field on a MonitoringFragment, asking the provider for a value on each
 * injectMembers call. MonitoringFragment.onCreate reaches this through its injector before the
 * field is used.
 */
package ru.syrolia.timetable.monitoring.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class MonitoringFragment_MembersInjector implements MembersInjector<MonitoringFragment> {
  private final Provider<ApiInterface> apiProvider;

  public MonitoringFragment_MembersInjector(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<MonitoringFragment> create(Provider<ApiInterface> apiProvider) {
    return new MonitoringFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(MonitoringFragment instance) {
    injectApi(instance, apiProvider.get());
  }

  /**
   * Being static, this lets callers assign api directly without going through a provider.
   */
  public static void injectApi(MonitoringFragment instance, ApiInterface api) {
    instance.api = api;
  }
}
