/*
 * Wraps the Moshi instance from its provider in Retrofit's Moshi converter factory, which turns
 * JSON bodies into objects and back; a new converter factory is created on every get() call.
 */
package com.fensanix.sdk.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class NetworkModule_ProvideConverterFactory implements Factory {
    public final NetworkModule module;
    public final Provider moshiProvider;

    public NetworkModule_ProvideConverterFactory(NetworkModule module2, dagger.internal.Provider provider) {
        super();
        this.module = module2;
        this.moshiProvider = provider;
    }

    @Override // dagger.internal.Factory
    public final Object get() {
        Moshi moshi;
        moshi = (Moshi)this.moshiProvider.get();
        module.getClass();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        MoshiConverterFactory factory = MoshiConverterFactory.create(moshi);
        // Guards the library call's result, throwing if create returns null so that no null
        // reaches Retrofit's builder.
        Intrinsics.checkNotNullExpressionValue(factory, "create(moshi)");
        return factory;
    }
}
