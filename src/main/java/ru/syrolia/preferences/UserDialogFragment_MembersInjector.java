/*
 * Sets UserDialogFragment's api field from a Provider. injectMembers fetches a value from the
 * provider on each call and stores it through injectApi.
 */
package ru.syrolia.preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class UserDialogFragment_MembersInjector implements MembersInjector<UserDialogFragment> {
  private final Provider<ApiInterface> apiProvider;

  public UserDialogFragment_MembersInjector(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<UserDialogFragment> create(Provider<ApiInterface> apiProvider) {
    return new UserDialogFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(UserDialogFragment instance) {
    injectApi(instance, apiProvider.get());
  }

  /**
   * Writes the field directly, so api must stay non-private and in the same package.
   */
  public static void injectApi(UserDialogFragment instance, ApiInterface api) {
    instance.api = api;
  }
}
