/*
 * Fills the fragment's preferences field from a Provider. create wraps the provider, and each
 * injectMembers call fetches a fresh value from it and hands it to injectPreferences, which
 * assigns the field directly.
 */
package ru.syrolia.timetable.transfers.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;

public final class TransferSelectPlacesFragment_MembersInjector implements MembersInjector {
    private final Provider preferencesProvider;

    public TransferSelectPlacesFragment_MembersInjector(Provider preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector create(Provider preferencesProvider) {
        return new TransferSelectPlacesFragment_MembersInjector(preferencesProvider);
    }

    public static void injectPreferences(TransferSelectPlacesFragment transferSelectPlacesFragment, PreferencesManager preferencesManager) {
        transferSelectPlacesFragment.preferences = preferencesManager;
    }

    /**
     * Untyped entry point that casts and delegates to the typed overload. Passing any object that
     * is not a TransferSelectPlacesFragment throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((TransferSelectPlacesFragment) instance);
    }

    public void injectMembers(TransferSelectPlacesFragment instance) {
        // The provider is asked on every call, so injecting the same fragment twice may store a
        // different instance.
        injectPreferences(instance, (PreferencesManager) this.preferencesProvider.get());
    }
}
