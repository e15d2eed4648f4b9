package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.send.SendMessageRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/**
 * The server gives its id to a message the client sent; the context is the local id it was sent
 * with.
 */
class AtomMessageIdDelegate(
    private val historyRepository: HistoryRepository,
    private val sendMessageRepository: SendMessageRepository
) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) {
        val localId = message.context ?: return
        val msgId = message.data?.toLongOrNull() ?: return
        sendMessageRepository.confirmMessage(localId, msgId)
    }
}
