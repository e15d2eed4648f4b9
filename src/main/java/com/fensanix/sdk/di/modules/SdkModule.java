/*
 * Holds the single SdkContext that the module's factories hand out.
 */
package com.fensanix.sdk.di.modules;

import android.content.Context;

import com.fensanix.sdk.model.SdkContext;

import kotlin.jvm.internal.Intrinsics;

public final class SdkModule {
    public final SdkContext sdkContext;

    public SdkModule(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // The widget id comes from the system property, or from the placeholder default when that
        // property is unset.
        sdkContext = new SdkContext(appContext, System.getProperty("com.fensanix.sdk.widget", "YOUR_WIDGET_ID"));
    }

}
