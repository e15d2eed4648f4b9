/*
 * Builds a GatelineApi instance by wiring Retrofit to an OkHttp client, a Gson converter and an
 * RxJava2 call adapter. The Android Context is kept only to hand it to the connectivity
 * interceptor on each new client, so every create() call builds a fresh client and Retrofit.
 */
package ru.syrolia.order.payment.card.processors.gateline.api;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.syrolia.BuildConfig;
import ru.syrolia.api.interceptors.ConnectivityInterceptor;

public class GatelineApiFactory {

    private final Context context;

    public GatelineApiFactory(Context context) {
        this.context = context;
    }

    /**
     * Both connect and read allow 120 seconds, since a card payment may wait long on the
     * processor's side.
     */
    private OkHttpClient createClient() {
        return new OkHttpClient.Builder()
            .addInterceptor(new ConnectivityInterceptor(context))
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build();
    }

    public GatelineApi create() {
        // A JVM system property, when set, replaces the build-time host, for example to point
        // tests at another server.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(
            System.getProperty("ru.syrolia.gateline.host", BuildConfig.GATELINE_HOST))
                .client(createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        Retrofit retrofit = builder.build();

        return retrofit.create(GatelineApi.class);
    }
}
