/*
 * Fills the api field of AnotherServiceAskDialogFragment from a Dagger Provider. injectMembers
 * asks the provider for an instance on every call and hands it to injectApi, which writes the
 * field directly, so that field cannot be private.
 */
package ru.syrolia.common.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class AnotherServiceAskDialogFragment_MembersInjector implements MembersInjector<AnotherServiceAskDialogFragment> {
  private final Provider<ApiInterface> apiProvider;

  public AnotherServiceAskDialogFragment_MembersInjector(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AnotherServiceAskDialogFragment> create(
      Provider<ApiInterface> apiProvider) {
    return new AnotherServiceAskDialogFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AnotherServiceAskDialogFragment instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(AnotherServiceAskDialogFragment instance, ApiInterface api) {
    instance.api = api;
  }
}
