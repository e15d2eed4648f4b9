package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/**
 * An agent has seen the client's messages up to the id in the data.
 */
class AtomMessageAckDelegate(private val historyRepository: HistoryRepository) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) {
        val msgId = message.data?.toLongOrNull() ?: return
        historyRepository.markAsSeen(msgId)
    }
}
