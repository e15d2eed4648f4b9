package com.fensanix.sdk.di.modules;

import androidx.room.Room;

import com.fensanix.sdk.db.SdkDb;
import com.fensanix.sdk.di.service.modules.ServiceStateModule;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.push.handler.DefaultPushMessageHandler;
import com.fensanix.sdk.socket.states.ServiceStateFactory;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

/**
 * One Dagger factory for three bindings, selected by the id. The module and provider are cast to a
 * different type in each branch, so they must match the id passed in.
 */
public final class DbModule_ProvideSdkDbFactory implements Factory {
    // 0 provides the database, 1 the push message handler, anything else the service state factory
    public final /* synthetic */ int $r8$classId;
    public final Provider sdkContextProvider;

    public final Object module;

    public /* synthetic */ DbModule_ProvideSdkDbFactory(Object module, Provider sdkContext, int i) {
        this.$r8$classId = i;
        this.module = module;
        this.sdkContextProvider = sdkContext;
    }

    @Override
    public final Object get() {
        int i = this.$r8$classId;
        Provider provider = this.sdkContextProvider;
        Object moduleInstance = this.module;
        switch (i) {
            // Builds the Room database from the SDK's application context.
            case 0:
                {
                    DbModule dbModule = (DbModule) moduleInstance;
                    SdkContext sdkContext = (SdkContext) provider.get();
                    dbModule.getClass();
                    Intrinsics.checkNotNullParameter(sdkContext, "sdkContext");
                    // Room's builder loads com.fensanix.sdk.db.SdkDb_Impl, uses write-ahead logging
                    // unless the device is low on RAM, and refuses queries on the main thread. The
                    // file name fixes which on-disk database is opened.
                    return Room.databaseBuilder(sdkContext.getAppContext(), SdkDb.class, "jivo-sdk-db").build();
                }
            // The push handler is built from the injected delegates map, which must not be null.
            case 1:
                {
                    PushMessageHandlerModule threadEnforcer = (PushMessageHandlerModule) moduleInstance;
                    Map map = (Map) provider.get();
                    threadEnforcer.getClass();
                    Intrinsics.checkNotNullParameter(map, "delegates");
                    return new DefaultPushMessageHandler(map);
                }
            // Any id other than 0 or 1 builds the service state factory from the states map.
            default:
                {
                    ServiceStateModule threadEnforcer2 = (ServiceStateModule) moduleInstance;
                    Map map2 = (Map) provider.get();
                    threadEnforcer2.getClass();
                    Intrinsics.checkNotNullParameter(map2, "statesMap");
                    return new ServiceStateFactory(map2);
                }
        }
    }
}
