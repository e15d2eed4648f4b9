/*
 * Fills the three injected fields of SelectCardDialog from Providers. The providers are kept from
 * construction, and each injectMembers call takes one value from every provider. The static inject
 * methods assign a single field directly. They work only because those fields are not private.
 */
package ru.syrolia.order.payment.card.processors.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.order.CurrentOrder;

public final class SelectCardDialog_MembersInjector
        implements MembersInjector<SelectCardDialog> {
    private final Provider<ApiInterface> apiProvider;
    private final Provider<PreferencesManager> preferencesProvider;
    private final Provider<CurrentOrder> currentOrderProvider;

    public SelectCardDialog_MembersInjector(
            Provider<ApiInterface> apiProvider,
            Provider<PreferencesManager> preferencesProvider,
            Provider<CurrentOrder> currentOrderProvider) {
        this.apiProvider = apiProvider;
        this.preferencesProvider = preferencesProvider;
        this.currentOrderProvider = currentOrderProvider;
    }

    /**
     * This gives the same result as calling the constructor, returned as a MembersInjector.
     */
    public static MembersInjector<SelectCardDialog> create(
            Provider<ApiInterface> apiProvider,
            Provider<PreferencesManager> preferencesProvider,
            Provider<CurrentOrder> currentOrderProvider) {
        return new SelectCardDialog_MembersInjector(apiProvider, preferencesProvider, currentOrderProvider);
    }

    @Override
    public void injectMembers(SelectCardDialog instance) {
        // The fields are filled in the order api, preferences, currentOrder, with a fresh get on
        // each provider per call.
        injectApi(instance, apiProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectCurrentOrder(instance, currentOrderProvider.get());
    }

    public static void injectApi(SelectCardDialog instance, ApiInterface api) {
        instance.api = api;
    }

    public static void injectPreferences(SelectCardDialog instance, PreferencesManager preferences) {
        instance.preferences = preferences;
    }

    public static void injectCurrentOrder(SelectCardDialog instance, CurrentOrder currentOrder) {
        instance.currentOrder = currentOrder;
    }
}
