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
            "${sdkContext.scheme.replace("http", "ws")}://${storage.chatserverHost}/${path.trimStart('/')}"
        } else {
            "${sdkContext.scheme.replace("http", "ws")}://${storage.chatserverHost}/atom/${storage.siteId}:${sdkContext.widgetId}"
        }
    }
}
