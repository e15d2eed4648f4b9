/*
 * Serves either a freshly built Moshi parser or the web socket service held by a
 * WebSocketServiceModule, chosen by the integer given at construction. Case 0 registers three
 * custom JSON adapters before building, so each get() call there yields a new Moshi instance.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.di.service.modules.WebSocketServiceModule;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseModule_ProvideParserFactory implements Factory {
    // 0 provides the Moshi parser, any other value the web socket service held by the module
    public final /* synthetic */ int $r8$classId;

    public final Object module;

    public /* synthetic */ ParseModule_ProvideParserFactory(Object module, int i) {
        this.$r8$classId = i;
        this.module = module;
    }

    @Override
    public final Object get() {
        int i;
        Object obj;
        Object moduleInstance;
        i = this.$r8$classId;
        moduleInstance = this.module;
        switch (i) {
            case 0:
                {
                    ((ParseModule) moduleInstance).getClass();
                    Moshi.Builder builder = new Moshi.Builder();
                    // Moshi tries adapters added through the builder in registration order, ahead
                    // of its built-in ones, so these take precedence for the types they handle.
                    builder.add(new MessageStatusJsonAdapter());
                    builder.add(new RateSettingsTypeJsonAdapter());
                    builder.add(new RateSettingsIconJsonAdapter());
                    return builder.build();
                }
            case 1:
                obj = ((WebSocketServiceModule) moduleInstance).service;
                // Dagger's check throws if the module's service is null, so this provider never
                // hands out null.
                Preconditions.checkNotNullFromProvides(obj);
                return obj;
            default:
                obj = ((WebSocketServiceModule) moduleInstance).service;
                Preconditions.checkNotNullFromProvides(obj);
                return obj;
        }
    }
}
