/*
 * Builds a new ApiResponseFactory around the Moshi instance taken from its provider on every get()
 * call; a null Moshi is rejected before construction, and a null module fails on the getClass
 * dereference.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.network.response.ApiResponseFactory;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkModule_ProvideResponseFactoryFactory implements Factory {
    public final NetworkModule module;
    public final Provider moshiProvider;

    public NetworkModule_ProvideResponseFactoryFactory(NetworkModule module2, Provider provider) {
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
        return new ApiResponseFactory(moshi);
    }
}
