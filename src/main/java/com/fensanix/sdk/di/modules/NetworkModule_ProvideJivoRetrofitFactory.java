/*
 * Assembles the Retrofit instance from an OkHttp client, a converter factory and a call adapter
 * factory, each fetched from its provider when get() runs. The call adapter provider is the
 * call-adapter factory itself, so each build also creates a new adapter down to a new response
 * factory.
 */
package com.fensanix.sdk.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideJivoRetrofitFactory implements Factory {
    public final NetworkModule module;
    public final Provider clientProvider;
    public final Provider converterProvider;
    public final Provider callAdapterProvider;

    public NetworkModule_ProvideJivoRetrofitFactory(NetworkModule module2, Provider provider, Provider provider2, NetworkModule_ProvideCallAdapterFactory provideCallAdapterFactory2) {
        this.module = module2;
        this.clientProvider = provider;
        this.converterProvider = provider2;
        this.callAdapterProvider = provideCallAdapterFactory2;
    }

    @Override // dagger.internal.Factory
    public final Object get() {
        OkHttpClient client;
        Converter.Factory converter;
        CallAdapter.Factory callAdapter;
        client = (OkHttpClient)this.clientProvider.get();
        converter = (Converter.Factory)this.converterProvider.get();
        callAdapter = (CallAdapter.Factory)this.callAdapterProvider.get();
        module.getClass();
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(converter, "converter");
        Intrinsics.checkNotNullParameter(callAdapter, "callAdapter");
        // The host is read from the com.fensanix.sdk.host system property on each call, falling
        // back to the built-in default. Retrofit rejects a base URL whose path does not end in a
        // slash, so an override must keep the trailing slash.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("com.fensanix.sdk.host", "https://chat-service.example/")).client(client)
                .addCallAdapterFactory(callAdapter).addConverterFactory(converter).build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "Builder()\n            .b\u2026ter)\n            .build()");
        return retrofit;
    }
}
