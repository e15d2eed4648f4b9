/*
 * Dagger members injector that assigns PhoneCheckFragment's public api field from an ApiInterface
 * provider; onCreate triggers injection before any API call.
 */
package ru.syrolia.login.methods.sms;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class PhoneCheckFragment_MembersInjector implements MembersInjector<PhoneCheckFragment> {
    private final Provider<ApiInterface> apiProvider;

    public PhoneCheckFragment_MembersInjector(Provider<ApiInterface> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<PhoneCheckFragment> create(Provider<ApiInterface> apiProvider) {
        return new PhoneCheckFragment_MembersInjector(apiProvider);
    }

    public static void injectApi(PhoneCheckFragment instance, ApiInterface api) {
        instance.api = api;
    }

    @Override
    public void injectMembers(PhoneCheckFragment instance) {
        // Asks the provider for a value on each injection.
        injectApi(instance, this.apiProvider.get());
    }
}
