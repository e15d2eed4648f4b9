/*
 * Dagger field injector for PaymentFragment. It keeps one Provider per @Inject field, and
 * injectMembers takes one instance from each Provider and writes it straight into the fragment's
 * package-private field. The static inject methods perform the same assignment for a single field
 * and can be called on their own.
 */
package ru.syrolia.order.payment.quasavia.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.serializer.InternalSerializer;
import ru.syrolia.debug.DebugService;
import ru.syrolia.order.CurrentOrder;

/**
 * Final and stateless apart from the Providers, so one injector can fill any number of fragment
 * instances.
 */
public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<DebugService> debugProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<CurrentOrder> currentOrderProvider;

  private final Provider<InternalSerializer> internalSerializerProvider;

  public PaymentFragment_MembersInjector(Provider<ApiInterface> apiProvider,
      Provider<DebugService> debugProvider, Provider<PreferencesManager> preferencesProvider,
      Provider<CurrentOrder> currentOrderProvider,
      Provider<InternalSerializer> internalSerializerProvider) {
    this.apiProvider = apiProvider;
    this.debugProvider = debugProvider;
    this.preferencesProvider = preferencesProvider;
    this.currentOrderProvider = currentOrderProvider;
    this.internalSerializerProvider = internalSerializerProvider;
  }

  /**
   * Static factory that only forwards to the constructor.
   */
  public static MembersInjector<PaymentFragment> create(Provider<ApiInterface> apiProvider,
      Provider<DebugService> debugProvider, Provider<PreferencesManager> preferencesProvider,
      Provider<CurrentOrder> currentOrderProvider,
      Provider<InternalSerializer> internalSerializerProvider) {
    return new PaymentFragment_MembersInjector(apiProvider, debugProvider, preferencesProvider, currentOrderProvider, internalSerializerProvider);
  }

  /**
   * The fields are filled in the order api, debug, preferences, currentOrder, internalSerializer.
   * Each call asks every Provider again, so whether instances are shared depends on the Providers
   * passed in.
   */
  @Override
  public void injectMembers(PaymentFragment instance) {
    injectApi(instance, apiProvider.get());
    injectDebug(instance, debugProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCurrentOrder(instance, currentOrderProvider.get());
    injectInternalSerializer(instance, internalSerializerProvider.get());
  }

  /**
   * The annotation records the fully qualified field this method assigns.
   */
  @InjectedFieldSignature("ru.syrolia.order.payment.quasavia.ui.PaymentFragment.api")
  public static void injectApi(PaymentFragment instance, ApiInterface api) {
    instance.api = api;
  }

  @InjectedFieldSignature("ru.syrolia.order.payment.quasavia.ui.PaymentFragment.debug")
  public static void injectDebug(PaymentFragment instance, DebugService debug) {
    instance.debug = debug;
  }

  @InjectedFieldSignature("ru.syrolia.order.payment.quasavia.ui.PaymentFragment.preferences")
  public static void injectPreferences(PaymentFragment instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("ru.syrolia.order.payment.quasavia.ui.PaymentFragment.currentOrder")
  public static void injectCurrentOrder(PaymentFragment instance, CurrentOrder currentOrder) {
    instance.currentOrder = currentOrder;
  }

  @InjectedFieldSignature("ru.syrolia.order.payment.quasavia.ui.PaymentFragment.internalSerializer")
  public static void injectInternalSerializer(PaymentFragment instance,
      InternalSerializer internalSerializer) {
    instance.internalSerializer = internalSerializer;
  }
}
