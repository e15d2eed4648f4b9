/*
 * Supplies RailwaySelectPlaceActivity with its ApiInterface through Dagger. injectMembers asks the
 * provider on each call and assigns the result to the protected api field via injectApi, which can
 * also be called on its own with an existing ApiInterface.
 */
package ru.syrolia.railways.timetable;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class RailwaySelectPlaceActivity_MembersInjector implements MembersInjector<RailwaySelectPlaceActivity> {
  private final Provider<ApiInterface> apiProvider;

  public RailwaySelectPlaceActivity_MembersInjector(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RailwaySelectPlaceActivity> create(
      Provider<ApiInterface> apiProvider) {
    return new RailwaySelectPlaceActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RailwaySelectPlaceActivity instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(RailwaySelectPlaceActivity instance, ApiInterface api) {
    instance.api = api;
  }
}
