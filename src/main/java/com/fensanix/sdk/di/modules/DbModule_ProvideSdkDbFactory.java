package com.fensanix.sdk.di.modules;

import _COROUTINE._BOUNDARY$$ExternalSyntheticOutline0;

import android.app.ActivityManager;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.SQLiteCopyOpenHelper;

import coil.size.Size$Companion;

import com.google.android.gms.wallet.wobs.zzb;
import com.google.firebase.messaging.GmsRpc$$ExternalSyntheticLambda0;
import com.google.gson.JsonParser;
import com.fensanix.sdk.db.SdkDb;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.push.handler.DefaultPushMessageHandler;
import com.fensanix.sdk.socket.states.ServiceStateFactory;
import com.squareup.otto.ThreadEnforcer$1;

import dagger.internal.Factory;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlin.ExceptionsKt;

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
            // Builds the Room database by hand from the SDK's application context.
            case 0:
                {
                    JsonParser dbModule = (JsonParser) moduleInstance;
                    SdkContext sdkContext = (SdkContext) provider.get();
                    dbModule.getClass();
                    ExceptionsKt.checkNotNullParameter(sdkContext, "sdkContext");
                    Context appContext = sdkContext.getAppContext();
                    zzb migrationContainer = new zzb(12);
                    // Room needs a context. A null one stops creation here with
                    // IllegalArgumentException.
                    if (appContext == null) {
                        throw new IllegalArgumentException("Cannot provide null context for the database.");
                    }
                    GmsRpc$$ExternalSyntheticLambda0 ioExecutor = ArchTaskExecutor.sIOThreadExecutor;
                    Size$Companion openHelperFactory = new Size$Companion(29);
                    // If the activity service is unavailable, the non-WAL mode is chosen as well.
                    ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
                    // Write-ahead logging unless the device is low on RAM
                    int journalMode = activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2;
                    // The query and transaction executors are both the shared IO executor. The
                    // file name fixes which on-disk database is opened, so renaming it starts from
                    // an empty file.
                    DatabaseConfiguration configuration = new DatabaseConfiguration(appContext, "jivo-sdk-db",
                            openHelperFactory, migrationContainer, journalMode, ioExecutor, ioExecutor);
                    String packageName = SdkDb.class.getPackage().getName();
                    String canonicalName = SdkDb.class.getCanonicalName();
                    // The generated class name is derived from SdkDb: the part after the package
                    // has dots replaced by underscores, and "_Impl" is appended. For
                    // com.fensanix.sdk.db.SdkDb this loads com.fensanix.sdk.db.SdkDb_Impl.
                    String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1)
                            : canonicalName).replace('.', '_') + "_Impl";
                    Object instance;
                    try {
                        // The generated class must exist under exactly this name and have an
                        // accessible no-arg constructor. Otherwise creation fails with a
                        // RuntimeException.
                        instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                                SdkDb.class.getClassLoader()).newInstance();
                    } catch (ClassNotFoundException e) {
                        throw new RuntimeException("cannot find implementation for " + SdkDb.class.getCanonicalName()
                                + ". " + implName + " does not exist");
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException("Cannot access the constructor" + SdkDb.class.getCanonicalName());
                    } catch (InstantiationException e) {
                        throw new RuntimeException("Failed to create an instance of " + SdkDb.class.getCanonicalName());
                    }
                    RoomDatabase database = (RoomDatabase) instance;
                    // The open helper has to exist before the unwrap calls and the WAL setting
                    // below, which all read it.
                    database.mOpenHelper = database.createOpenHelper(configuration);
                    Set requiredAutoMigrationSpecs = database.getRequiredAutoMigrationSpecs();
                    // Every required auto-migration spec must match a configured instance. Indexes
                    // are searched from the end, so the last assignable entry wins, and the BitSet
                    // records which entries were used.
                    BitSet usedSpecs = new BitSet();
                    Iterator specIterator = requiredAutoMigrationSpecs.iterator();
                    List autoMigrationSpecs;
                    while (true) {
                        boolean hasNext = specIterator.hasNext();
                        HashMap mAutoMigrationSpecs = database.mAutoMigrationSpecs;
                        int foundIndex = -1;
                        autoMigrationSpecs = configuration.autoMigrationSpecs;
                        if (!hasNext) {
                            break;
                        }
                        Class specClass = (Class) specIterator.next();
                        for (int index = autoMigrationSpecs.size() - 1; index >= 0; index--) {
                            if (specClass.isAssignableFrom(autoMigrationSpecs.get(index).getClass())) {
                                usedSpecs.set(index);
                                foundIndex = index;
                                break;
                            }
                        }
                        if (foundIndex < 0) {
                            throw new IllegalArgumentException("A required auto migration spec ("
                                    + specClass.getCanonicalName() + ") is missing in the database configuration.");
                        }
                        _BOUNDARY$$ExternalSyntheticOutline0.m(autoMigrationSpecs.get(foundIndex));
                        mAutoMigrationSpecs.put(specClass, null);
                    }
                    // Any configured spec that no requirement used is rejected, so the
                    // configuration and the database's requirements must agree exactly.
                    for (int index = autoMigrationSpecs.size() - 1; index >= 0; index--) {
                        if (!usedSpecs.get(index)) {
                            throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                        }
                    }
                    Iterator migrationIterator = database.getAutoMigrations().iterator();
                    if (migrationIterator.hasNext()) {
                        _BOUNDARY$$ExternalSyntheticOutline0.m(migrationIterator.next());
                        Collections.unmodifiableMap((HashMap) configuration.migrationContainer.zza_3);
                        throw null;
                    }
                    SQLiteCopyOpenHelper copyOpenHelper = (SQLiteCopyOpenHelper) RoomDatabase.unwrapOpenHelper(
                            SQLiteCopyOpenHelper.class, database.mOpenHelper);
                    if (copyOpenHelper != null) {
                        copyOpenHelper.mDatabaseConfiguration = configuration;
                    }
                    AutoClosingRoomOpenHelper autoClosingOpenHelper = (AutoClosingRoomOpenHelper) RoomDatabase.unwrapOpenHelper(
                            AutoClosingRoomOpenHelper.class, database.mOpenHelper);
                    // WAL is enabled exactly when the journal mode chosen above is 3.
                    boolean writeAheadLogging = configuration.journalMode == 3;
                    database.mOpenHelper.setWriteAheadLoggingEnabled(writeAheadLogging);
                    database.mCallbacks = null;
                    database.mQueryExecutor = configuration.queryExecutor;
                    new ArrayDeque<>();
                    // Main-thread queries are refused, so callers must use the query executor.
                    database.mAllowMainThreadQueries = false;
                    // Type converters follow the same rules as the specs: each one a DAO requires
                    // must match a configured instance, and every configured instance must be
                    // required. Otherwise IllegalArgumentException.
                    Map requiredTypeConverters = database.getRequiredTypeConverters();
                    BitSet usedConverters = new BitSet();
                    Iterator converterIterator = requiredTypeConverters.entrySet().iterator();
                    List typeConverters;
                    while (true) {
                        boolean hasNext = converterIterator.hasNext();
                        typeConverters = configuration.typeConverters;
                        if (!hasNext) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) converterIterator.next();
                        Class daoClass = (Class) entry.getKey();
                        for (Class converterClass : (List<Class>) entry.getValue()) {
                            int index = typeConverters.size() - 1;
                            while (true) {
                                // A pass with no match ends with index -1, which the check below
                                // turns into an error.
                                if (index < 0) {
                                    index = -1;
                                    break;
                                }
                                if (converterClass.isAssignableFrom(typeConverters.get(index).getClass())) {
                                    usedConverters.set(index);
                                    break;
                                }
                                index--;
                            }
                            if (index < 0) {
                                throw new IllegalArgumentException("A required type converter (" + converterClass
                                        + ") for " + daoClass.getCanonicalName()
                                        + " is missing in the database configuration.");
                            }
                            database.mTypeConverters.put(converterClass, typeConverters.get(index));
                        }
                    }
                    for (int index = typeConverters.size() - 1; index >= 0; index--) {
                        if (!usedConverters.get(index)) {
                            Object converter = typeConverters.get(index);
                            throw new IllegalArgumentException("Unexpected type converter " + converter
                                    + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                        }
                    }
                    return (SdkDb) database;
                }
            // The push handler is built from the injected delegates map, which must not be null.
            case 1:
                {
                    ThreadEnforcer$1 threadEnforcer = (ThreadEnforcer$1) moduleInstance;
                    Map map = (Map) provider.get();
                    threadEnforcer.getClass();
                    ExceptionsKt.checkNotNullParameter(map, "delegates");
                    return new DefaultPushMessageHandler(map);
                }
            // Any id other than 0 or 1 builds the service state factory from the states map.
            default:
                {
                    ThreadEnforcer$1 threadEnforcer2 = (ThreadEnforcer$1) moduleInstance;
                    Map map2 = (Map) provider.get();
                    threadEnforcer2.getClass();
                    ExceptionsKt.checkNotNullParameter(map2, "statesMap");
                    return new ServiceStateFactory(map2);
                }
        }
    }
}
