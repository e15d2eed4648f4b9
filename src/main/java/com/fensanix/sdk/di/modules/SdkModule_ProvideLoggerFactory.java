/*
 * A Dagger factory whose get() returns one of two objects, chosen by $r8$classId. Id 0 yields a
 * new ReleaseLogger, and every other id returns the DefaultTransmitter taken from the provider.
 * The provider's type must match the id, because get() casts its value to match.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.logger.DebugLogger;
import com.fensanix.sdk.logger.ReleaseLogger;
import com.fensanix.sdk.socket.transmitter.DefaultTransmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class SdkModule_ProvideLoggerFactory implements Factory {
    // Selects which provided dependency this factory produces
    public final int $r8$classId;

    public final SdkModule module;

    /**
     * Supplies a DebugLogger when the id is 0 and a DefaultTransmitter otherwise; a mismatched
     * type throws ClassCastException in get().
     */
    public final Provider debugLoggerProvider;

    public SdkModule_ProvideLoggerFactory(
            SdkModule module,
            Factory debugLoggerProvider,
            int classId) {
        $r8$classId = classId;
        this.module = module;
        this.debugLoggerProvider = debugLoggerProvider;
    }

    @Override
    public final Object get() {
        switch ($r8$classId) {
            case 0:
                {
                    DebugLogger debugLogger = (DebugLogger) debugLoggerProvider.get();
                    // getClass() throws NullPointerException when the module is null, so the call
                    // fails before any object is returned.
                    module.getClass();
                    Intrinsics.checkNotNullParameter(debugLogger, "debugLogger");
                    return new ReleaseLogger();
                }
            default:
                {
                    DefaultTransmitter transmitter = (DefaultTransmitter) debugLoggerProvider.get();
                    module.getClass();
                    Intrinsics.checkNotNullParameter(transmitter, "transmitter");
                    return transmitter;
                }
        }
    }
}
