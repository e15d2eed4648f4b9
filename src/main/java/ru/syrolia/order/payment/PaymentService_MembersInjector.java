/*
 * Dagger members injector for PaymentService. injectMembers takes a value from each provider and
 * assigns preferences, then api, to the package-private fields. The static inject methods let
 * either field be set on its own.
 */
package ru.syrolia.order.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;

public final class PaymentService_MembersInjector implements MembersInjector<PaymentService> {
  private final Provider<PreferencesManager> preferencesProvider;
  private final Provider<ApiInterface> apiProvider;

  /**
   * It keeps providers instead of values, so each injectMembers call gets whatever the providers
   * supply at that moment.
   */
  public PaymentService_MembersInjector(Provider<PreferencesManager> preferencesProvider,
      Provider<ApiInterface> apiProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PaymentService> create(
      Provider<PreferencesManager> preferencesProvider, Provider<ApiInterface> apiProvider) {
    return new PaymentService_MembersInjector(preferencesProvider, apiProvider);
  }

  @Override
  public void injectMembers(PaymentService instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectPreferences(PaymentService instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  public static void injectApi(PaymentService instance, ApiInterface api) {
    instance.api = api;
  }
}
