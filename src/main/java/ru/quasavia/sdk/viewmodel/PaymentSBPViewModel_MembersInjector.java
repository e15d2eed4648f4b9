/*
 * Injects a QuasaviaApi into PaymentSBPViewModel's api field, taking the value from the provider
 * given at construction.
 */
package ru.quasavia.sdk.viewmodel;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasavia.sdk.api.QuasaviaApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaymentSBPViewModel_MembersInjector implements MembersInjector<PaymentSBPViewModel> {
  private final Provider<QuasaviaApi> apiProvider;

  public PaymentSBPViewModel_MembersInjector(Provider<QuasaviaApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PaymentSBPViewModel> create(Provider<QuasaviaApi> apiProvider) {
    return new PaymentSBPViewModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PaymentSBPViewModel instance) {
    // The provider is queried on every injection, so whether view models share one api object
    // depends on the provider's scope.
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(PaymentSBPViewModel instance, QuasaviaApi api) {
    // Direct field assignment, so api must remain visible to code in this package.
    instance.api = api;
  }
}
