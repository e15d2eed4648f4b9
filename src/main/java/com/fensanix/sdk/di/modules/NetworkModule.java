/*
 * Fixes one shared HTTP logging level at NONE, under which OkHttp's logging interceptor writes
 * nothing.
 */
package com.fensanix.sdk.di.modules;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule {

    public static final HttpLoggingInterceptor.Level LOG_LEVEL;
    static {
        HttpLoggingInterceptor.Level none = HttpLoggingInterceptor.Level.NONE;
        LOG_LEVEL = none;
    }
}
