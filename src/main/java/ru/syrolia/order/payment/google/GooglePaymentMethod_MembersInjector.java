/*
 * Fills the four injected fields of GooglePaymentMethod from Dagger providers. The constructor and
 * create store one Provider for each field. injectMembers calls get on every provider and assigns
 * each result through the static inject methods. Those methods write the fields directly and can
 * also be called on their own to set a single field.
 */
package ru.syrolia.order.payment.google;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.services.TrainAnalitycsService;

public final class GooglePaymentMethod_MembersInjector implements MembersInjector<GooglePaymentMethod> {
    private final Provider<ApiInterface> apiProvider;
    private final Provider<PreferencesManager> preferencesProvider;
    private final Provider<TrainAnalitycsService> analitycsProvider;
    private final Provider<CurrentOrder> currentOrderProvider;

    public GooglePaymentMethod_MembersInjector(Provider<ApiInterface> apiProvider, Provider<PreferencesManager> preferencesProvider, Provider<TrainAnalitycsService> analitycsProvider, Provider<CurrentOrder> currentOrderProvider) {
        this.apiProvider = apiProvider;
        this.preferencesProvider = preferencesProvider;
        this.analitycsProvider = analitycsProvider;
        this.currentOrderProvider = currentOrderProvider;
    }

    public static MembersInjector<GooglePaymentMethod> create(Provider<ApiInterface> apiProvider, Provider<PreferencesManager> preferencesProvider, Provider<TrainAnalitycsService> analitycsProvider, Provider<CurrentOrder> currentOrderProvider) {
        return new GooglePaymentMethod_MembersInjector(apiProvider, preferencesProvider, analitycsProvider, currentOrderProvider);
    }

    @Override
    public void injectMembers(GooglePaymentMethod instance) {
        // The order is api, preferences, analitycs, currentOrder, and each provider's get runs
        // once per injectMembers call.
        injectApi(instance, apiProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectAnalitycs(instance, analitycsProvider.get());
        injectCurrentOrder(instance, currentOrderProvider.get());
    }

    public static void injectApi(GooglePaymentMethod instance, ApiInterface api) {
        // The field is written directly; this works because this class is in the same package and
        // the field is not private.
        instance.api = api;
    }

    public static void injectPreferences(GooglePaymentMethod instance, PreferencesManager preferences) {
        instance.preferences = preferences;
    }

    public static void injectAnalitycs(GooglePaymentMethod instance, TrainAnalitycsService analitycs) {
        instance.analitycs = analitycs;
    }

    public static void injectCurrentOrder(GooglePaymentMethod instance, CurrentOrder currentOrder) {
        instance.currentOrder = currentOrder;
    }
}
