/*
 * Sets a GoogleAuthMethod's api field from the given provider, asking the provider again on every
 * injectMembers call.
 */
package ru.syrolia.login.methods;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class GoogleAuthMethod_MembersInjector implements MembersInjector<GoogleAuthMethod> {
  private final Provider<ApiInterface> apiProvider;

  public GoogleAuthMethod_MembersInjector(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<GoogleAuthMethod> create(Provider<ApiInterface> apiProvider) {
    return new GoogleAuthMethod_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(GoogleAuthMethod instance) {
    injectApi(instance, apiProvider.get());
  }

  /**
   * Writes the field directly, which works because api is protected and this class shares its
   * package.
   */
  public static void injectApi(GoogleAuthMethod instance, ApiInterface api) {
    instance.api = api;
  }
}
