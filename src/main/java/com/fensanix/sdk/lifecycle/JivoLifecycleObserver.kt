package com.fensanix.sdk.lifecycle

import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.socket.JivoWebSocketService

/**
 * Starts the socket service once and remembers that it did, so that stopping it happens once too.
 */
class JivoLifecycleObserver(@JvmField val sdkContext: SdkContext) {
    @JvmField
    var isStartedService = false

    fun startService() {
        if (!isStartedService) {
            isStartedService = true
            JivoWebSocketService.start(sdkContext.appContext)
        }
    }
}
