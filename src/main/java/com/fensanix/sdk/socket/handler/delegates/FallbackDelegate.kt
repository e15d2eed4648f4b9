package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/**
 * Keeps messages of unknown types so the chat can say it cannot show them. Service messages
 * (atom/..., status/...) of unknown kinds are dropped.
 */
class FallbackDelegate(private val unsupportedRepository: UnsupportedRepository) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) {
        if (message.type.startsWith("atom/") || message.type.startsWith("status/")) {
            return
        }
        unsupportedRepository.addMessage(message)
    }
}
