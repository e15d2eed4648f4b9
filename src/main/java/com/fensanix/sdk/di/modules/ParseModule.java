package com.fensanix.sdk.di.modules;

/**
 * Dagger module of the JSON parser. It has no state; ParseModule_ProvideParserFactory builds the
 * parser.
 */
public final class ParseModule {
}
