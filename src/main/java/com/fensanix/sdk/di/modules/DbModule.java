package com.fensanix.sdk.di.modules;

/**
 * Dagger module of the SDK database. It has no state; DbModule_ProvideSdkDbFactory builds the
 * database.
 */
public final class DbModule {
}
