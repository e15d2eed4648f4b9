/*
 * Fills the api and preferences fields of a TransferSelectCarFragment from two Dagger providers.
 * injectMembers takes one value from each provider and assigns it through the static helpers,
 * which can also be called directly. The fields are package-private, so the assignments work only
 * from this package.
 */
package ru.syrolia.timetable.transfers.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;

public final class TransferSelectCarFragment_MembersInjector implements MembersInjector<TransferSelectCarFragment> {

    private final Provider<PreferencesManager> preferencesProvider;
    private final Provider<ApiInterface> apiProvider;

    public TransferSelectCarFragment_MembersInjector(Provider<PreferencesManager> preferencesProvider,
                                                     Provider<ApiInterface> apiProvider) {
        this.preferencesProvider = preferencesProvider;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<TransferSelectCarFragment> create(Provider<PreferencesManager> preferencesProvider,
                                                                    Provider<ApiInterface> apiProvider) {
        return new TransferSelectCarFragment_MembersInjector(preferencesProvider, apiProvider);
    }

    @Override
    public void injectMembers(TransferSelectCarFragment instance) {
        // Each call takes a fresh get() from both providers, preferences first and then api.
        injectPreferences(instance, preferencesProvider.get());
        injectApi(instance, apiProvider.get());
    }

    public static void injectPreferences(TransferSelectCarFragment instance, PreferencesManager preferences) {
        instance.preferences = preferences;
    }

    public static void injectApi(TransferSelectCarFragment instance, ApiInterface api) {
        instance.api = api;
    }
}
