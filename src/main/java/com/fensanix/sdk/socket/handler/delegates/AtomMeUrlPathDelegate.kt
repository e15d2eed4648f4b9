package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/**
 * The server gives the path under which the client reconnects to its session.
 */
class AtomMeUrlPathDelegate(private val storage: SharedStorage) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) {
        val path = message.data ?: return
        storage.path = path
    }
}
