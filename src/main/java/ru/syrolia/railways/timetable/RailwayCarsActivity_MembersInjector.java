/*
 * Supplies RailwayCarsActivity with its ApiInterface through Dagger. injectMembers asks the
 * provider for a value on each call and assigns it to the activity's api field through injectApi,
 * which relies on that field being reachable from this package.
 */
package ru.syrolia.railways.timetable;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class RailwayCarsActivity_MembersInjector implements MembersInjector<RailwayCarsActivity> {
  private final Provider<ApiInterface> apiProvider;

  public RailwayCarsActivity_MembersInjector(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RailwayCarsActivity> create(
      Provider<ApiInterface> apiProvider) {
    return new RailwayCarsActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RailwayCarsActivity instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(RailwayCarsActivity instance, ApiInterface api) {
    instance.api = api;
  }
}
