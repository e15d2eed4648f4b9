/*
 * Sets a VkAuthMethod's api field from the given provider, requesting a value from the provider on
 * every injectMembers call.
 */
package ru.syrolia.login.methods;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class VkAuthMethod_MembersInjector implements MembersInjector<VkAuthMethod> {
  private final Provider<ApiInterface> apiProvider;

  public VkAuthMethod_MembersInjector(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<VkAuthMethod> create(Provider<ApiInterface> apiProvider) {
    return new VkAuthMethod_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(VkAuthMethod instance) {
    injectApi(instance, apiProvider.get());
  }

  /**
   * Assigns the field directly, which is allowed because api is protected and this class is in the
   * same package.
   */
  public static void injectApi(VkAuthMethod instance, ApiInterface api) {
    instance.api = api;
  }
}
