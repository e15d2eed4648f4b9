/*
 * Assigns FailedPaymentFragment's api and currentOrder fields from providers. injectMembers
 * fetches a new value from each provider on every call, api first. The static inject methods write
 * the package-private fields directly, which is why this class is in the fragment's package.
 */
package ru.syrolia.order.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;
import ru.syrolia.order.CurrentOrder;

public final class FailedPaymentFragment_MembersInjector implements MembersInjector<FailedPaymentFragment> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<CurrentOrder> currentOrderProvider;

  public FailedPaymentFragment_MembersInjector(Provider<ApiInterface> apiProvider,
      Provider<CurrentOrder> currentOrderProvider) {
    this.apiProvider = apiProvider;
    this.currentOrderProvider = currentOrderProvider;
  }

  public static MembersInjector<FailedPaymentFragment> create(Provider<ApiInterface> apiProvider,
      Provider<CurrentOrder> currentOrderProvider) {
    return new FailedPaymentFragment_MembersInjector(apiProvider, currentOrderProvider);
  }

  @Override
  public void injectMembers(FailedPaymentFragment instance) {
    injectApi(instance, apiProvider.get());
    injectCurrentOrder(instance, currentOrderProvider.get());
  }

  public static void injectApi(FailedPaymentFragment instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectCurrentOrder(FailedPaymentFragment instance,
      CurrentOrder currentOrder) {
    instance.currentOrder = currentOrder;
  }
}
