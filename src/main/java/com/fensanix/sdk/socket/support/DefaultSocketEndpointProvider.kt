package com.fensanix.sdk.socket.support

import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.storage.SharedStorage

/**
 * Address of the chat socket: the client's own path once the server gave one, else the entry
 * point of the site's widget.
 */
class DefaultSocketEndpointProvider(
    private val sdkContext: SdkContext,
    private val storage: SharedStorage
) {
    fun getEndpoint(): String {
        val path = storage.path
        return if (path.isNotEmpty()) {
            "wss://${storage.chatserverHost}/${path.trimStart('/')}"
        } else {
            "wss://${storage.chatserverHost}/atom/${storage.siteId}:${sdkContext.widgetId}"
        }
    }
}
