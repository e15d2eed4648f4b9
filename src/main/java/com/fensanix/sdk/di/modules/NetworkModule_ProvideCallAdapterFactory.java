/*
 * Supplies a Retrofit call adapter factory built from a Schedulers instance and an API response
 * factory, both pulled from providers on each get() call. Every call returns a new
 * LiveDataCallAdapterFactory. The response provider is the response-factory factory itself, so
 * each call also builds a fresh ApiResponseFactory.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.network.response.ApiResponse;
import com.fensanix.sdk.network.retrofit.LiveDataCallAdapterFactory;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkModule_ProvideCallAdapterFactory implements Factory {
    public final NetworkModule module;
    public final Provider schedulersProvider;
    public final Provider responseFactoryProvider;

    public NetworkModule_ProvideCallAdapterFactory(NetworkModule module2, dagger.internal.Provider provider, NetworkModule_ProvideResponseFactoryFactory provideResponseFactoryFactory2) {
        this.module = module2;
        this.schedulersProvider = provider;
        this.responseFactoryProvider = provideResponseFactoryFactory2;
    }

    @Override // dagger.internal.Factory
    public final Object get() {
        Schedulers schedulers;
        ApiResponse.Factory responseFactory;
        schedulers = (Schedulers)this.schedulersProvider.get();
        responseFactory = (ApiResponse.Factory)this.responseFactoryProvider.get();
        // Dereferencing the module throws if it is null, before either argument is checked for
        // null.
        module.getClass();
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(responseFactory, "responseFactory");
        return new LiveDataCallAdapterFactory(schedulers, responseFactory);
    }
}
