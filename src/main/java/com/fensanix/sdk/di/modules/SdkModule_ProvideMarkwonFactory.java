/*
 * Builds four kinds of SDK object from one SdkModule, picked by $r8$classId: id 0 gives a Markwon
 * instance, id 1 a SchedulersImpl, id 2 the module's own SdkContext, and any other id a
 * SharedStorage. Every id except 2 creates a fresh object on each get() call, so reuse depends on
 * how the caller caches the results.
 */
package com.fensanix.sdk.di.modules;

import android.content.Context;

import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.SchedulersImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.linkify.LinkifyPlugin;

public final class SdkModule_ProvideMarkwonFactory implements Factory {
    // Selects which provided dependency this factory produces
    public final int $r8$classId;

    public final SdkModule module;

    public SdkModule_ProvideMarkwonFactory(SdkModule module, int classId) {
        $r8$classId = classId;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch ($r8$classId) {
            case 0:
                {
                    Context appContext = module.sdkContext.getAppContext();
                    // Each plugin configures the parser, visitor and spans in turn, so a later
                    // plugin can overwrite what an earlier one set, such as the parser's
                    // enabledBlockTypes.
                    return Markwon.builder(appContext)
                            .usePlugin(CorePlugin.create())
                            .usePlugin(LinkifyPlugin.create())
                            .usePlugin(new SdkMarkwonPlugin())
                            .build();
                }
            case 1:
                {
                    module.getClass();
                    return new SchedulersImpl();
                }
            case 2:
                {
                    SdkContext sdkContext = module.sdkContext;
                    // Throws NullPointerException if the module's context is null; otherwise each
                    // call returns that same instance.
                    Preconditions.checkNotNullFromProvides(sdkContext);
                    return sdkContext;
                }
            default:
                {
                    module.getClass();
                    // Ids 3 and above, and negative ids, all end up here.
                    return new SharedStorage(module.sdkContext.getAppContext());
                }
        }
    }
}
