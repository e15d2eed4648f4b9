/*
 * Injects a QuasaviaApi into PaymentTinkoffPayViewModel's api field, using the provider passed in
 * at construction or through create.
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
public final class PaymentTinkoffPayViewModel_MembersInjector implements MembersInjector<PaymentTinkoffPayViewModel> {
  private final Provider<QuasaviaApi> apiProvider;

  public PaymentTinkoffPayViewModel_MembersInjector(Provider<QuasaviaApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PaymentTinkoffPayViewModel> create(
      Provider<QuasaviaApi> apiProvider) {
    return new PaymentTinkoffPayViewModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PaymentTinkoffPayViewModel instance) {
    // get is called on each injection; reuse of a single api object across view models depends
    // entirely on the provider's scoping.
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(PaymentTinkoffPayViewModel instance, QuasaviaApi api) {
    // Assigns the field directly, so api must not be private and is set only when injection runs.
    instance.api = api;
  }
}
