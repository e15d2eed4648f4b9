/*
 * Turns a Retrofit instance into one of four API service interfaces, chosen by the integer passed
 * at construction, so one class serves as four separate providers. Each get() fetches Retrofit
 * from its provider, checks that it is non-null, and asks it for an implementation of the selected
 * interface. The service object is created anew on each call, while whether the Retrofit instance
 * is shared depends on the provider.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.api.MediaApi;
import com.fensanix.sdk.api.PushApi;
import com.fensanix.sdk.api.SdkApi;
import com.fensanix.sdk.api.TelemetryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSdkApiFactory implements Factory {
    // 0 provides SdkApi, 1 MediaApi, 2 PushApi, anything else TelemetryApi
    public final /* synthetic */ int $r8$classId;
    public final NetworkModule module;
    public final Provider retrofitProvider;

    public /* synthetic */ NetworkModule_ProvideSdkApiFactory(NetworkModule module, Provider retrofit, int i) {
        this.$r8$classId = i;
        this.module = module;
        this.retrofitProvider = retrofit;
    }

    @Override // dagger.internal.Factory
    public final Object get() {
        int i;
        NetworkModule module;
        Provider retrofitProvider;
        i = this.$r8$classId;
        module = this.module;
        retrofitProvider = this.retrofitProvider;
        // The selector is read once per call: an instance built with 2 returns a PushApi, and any
        // value outside 0 to 2, such as 5 or -1, falls through to TelemetryApi.
        switch (i) {
            case 0:
                {
                    Retrofit retrofit = (Retrofit) retrofitProvider.get();
                    module.getClass();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    // Retrofit builds a dynamic proxy whose methods turn the interface's annotated
                    // declarations into HTTP calls against its base URL, client and factories; it
                    // throws if the class given is not an interface.
                    Object api = retrofit.create(SdkApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(SdkApi::class.java)");
                    return (SdkApi) api;
                }
            case 1:
                {
                    Retrofit retrofit = (Retrofit) retrofitProvider.get();
                    module.getClass();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object api = retrofit.create(MediaApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(MediaApi::class.java)");
                    return (MediaApi) api;
                }
            case 2:
                {
                    Retrofit retrofit = (Retrofit) retrofitProvider.get();
                    module.getClass();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object api = retrofit.create(PushApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(PushApi::class.java)");
                    return (PushApi) api;
                }
            default:
                {
                    Retrofit retrofit = (Retrofit) retrofitProvider.get();
                    module.getClass();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object api = retrofit.create(TelemetryApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(TelemetryApi::class.java)");
                    return (TelemetryApi) api;
                }
        }
    }
}
