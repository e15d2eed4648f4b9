package com.fensanix.sdk

import android.content.Context
import com.fensanix.sdk.di.DaggerJivoSdkComponent
import com.fensanix.sdk.di.JivoSdkComponent
import com.fensanix.sdk.di.modules.DbModule
import com.fensanix.sdk.di.modules.NetworkModule
import com.fensanix.sdk.di.modules.ParseModule
import com.fensanix.sdk.di.modules.PushMessageHandlerModule
import com.fensanix.sdk.di.modules.SdkModule
import com.fensanix.sdk.lifecycle.JivoLifecycleObserver
import com.fensanix.sdk.logger.Logger
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.support.builders.Config

/**
 * Entry point of the chat SDK. [init] builds the object graph once for the application; the
 * rest of the SDK reaches its shared objects through here.
 */
object Jivo {
    /** The graph, null until [init]. */
    @JvmField
    var jivoSdkComponent: JivoSdkComponent? = null

    @JvmStatic
    lateinit var storage: SharedStorage

    @JvmStatic
    lateinit var lifecycleObserver: JivoLifecycleObserver

    /** How the host wants the chat presented. */
    @JvmStatic
    var config: Config? = null

    private var logger: Logger? = null

    @JvmStatic
    fun init(context: Context) {
        if (jivoSdkComponent != null) {
            return
        }
        val sdkModule = SdkModule(context.applicationContext ?: context)
        val component = DaggerJivoSdkComponent(
            sdkModule,
            ParseModule(),
            NetworkModule(),
            DbModule(),
            PushMessageHandlerModule()
        )
        storage = component.provideSharedStorageProvider.get() as SharedStorage
        logger = component.provideLoggerProvider.get() as Logger
        lifecycleObserver = JivoLifecycleObserver(component.provideSdkContextProvider.get() as SdkContext)
        jivoSdkComponent = component
        if (BuildConfig.START_ON_INITIALIZATION) {
            lifecycleObserver.startService()
        }
    }

    @JvmStatic
    fun getJivoSdkComponent(): JivoSdkComponent? = jivoSdkComponent

    /** Logs a warning of the SDK. */
    @JvmStatic
    fun w(message: String) {
        logger?.w(message)
    }
}
