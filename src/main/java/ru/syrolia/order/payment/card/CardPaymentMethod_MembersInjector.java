/*
 * Dagger members injector for CardPaymentMethod. It keeps one Provider per @Inject field and, in
 * injectMembers, takes a value from each provider and assigns it straight to the package-visible
 * field, in the order api, preferences, analytics, current order. The static inject methods set
 * one field at a time and are used by generated components.
 */
package ru.syrolia.order.payment.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.services.TrainAnalitycsService;

public final class CardPaymentMethod_MembersInjector implements MembersInjector<CardPaymentMethod> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks for values again.
   * Whether that gives a shared or a new instance depends on the binding's scope.
   */
  private final Provider<ApiInterface> apiProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<TrainAnalitycsService> analitycsProvider;

  private final Provider<CurrentOrder> currentOrderProvider;

  public CardPaymentMethod_MembersInjector(Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<TrainAnalitycsService> analitycsProvider, Provider<CurrentOrder> currentOrderProvider) {
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.analitycsProvider = analitycsProvider;
    this.currentOrderProvider = currentOrderProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, used by generated component code.
   */
  public static MembersInjector<CardPaymentMethod> create(
      Provider<ApiInterface> apiProvider, Provider<PreferencesManager> preferencesProvider,
      Provider<TrainAnalitycsService> analitycsProvider, Provider<CurrentOrder> currentOrderProvider) {
    return new CardPaymentMethod_MembersInjector(apiProvider, preferencesProvider, analitycsProvider, currentOrderProvider);
  }

  @Override
  public void injectMembers(CardPaymentMethod instance) {
    injectApi(instance, apiProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAnalitycs(instance, analitycsProvider.get());
    injectCurrentOrder(instance, currentOrderProvider.get());
  }

  /**
   * Direct field assignment works only because the injector is in the same package and the field
   * is not private.
   */
  public static void injectApi(CardPaymentMethod instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectPreferences(CardPaymentMethod instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalitycs(CardPaymentMethod instance, TrainAnalitycsService analitycs) {
    instance.analitycs = analitycs;
  }

  public static void injectCurrentOrder(CardPaymentMethod instance, CurrentOrder currentOrder) {
    instance.currentOrder = currentOrder;
  }
}
