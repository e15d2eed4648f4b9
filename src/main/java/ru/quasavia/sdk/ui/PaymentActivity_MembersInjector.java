/*
 * Injects a QuasaviaApi into PaymentActivity's api field from a provider supplied at construction.
 */
package ru.quasavia.sdk.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasavia.sdk.api.QuasaviaApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<QuasaviaApi> apiProvider;

  public PaymentActivity_MembersInjector(Provider<QuasaviaApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PaymentActivity> create(Provider<QuasaviaApi> apiProvider) {
    return new PaymentActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    // Each call asks the provider anew, so whether instances share one api depends on how the
    // provider is scoped.
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(PaymentActivity instance, QuasaviaApi api) {
    // Writes the field directly, so api must stay accessible from this package.
    instance.api = api;
  }
}
