/*
 * Sets the api field of a RzdLoginFragment from a Provider<ApiInterface>. The constructor, or
 * create, stores the provider. Each injectMembers call then fetches a value from it and passes it
 * to injectApi, which assigns the public field directly.
 */
package ru.syrolia.login.methods.rzd;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class RzdLoginFragment_MembersInjector implements MembersInjector<RzdLoginFragment> {
    private final Provider<ApiInterface> apiProvider;

    public RzdLoginFragment_MembersInjector(Provider<ApiInterface> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<RzdLoginFragment> create(Provider<ApiInterface> apiProvider) {
        return new RzdLoginFragment_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(RzdLoginFragment instance) {
        injectApi(instance, apiProvider.get());
    }

    public static void injectApi(RzdLoginFragment instance, ApiInterface api) {
        instance.api = api;
    }
}
