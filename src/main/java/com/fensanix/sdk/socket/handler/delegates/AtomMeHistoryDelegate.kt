package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.pagination.PaginationRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate
import com.fensanix.sdk.socket.transmitter.Transmitter

/**
 * The server tells the id of the last message of the chat. When the client has not seen that
 * message yet, it asks for the messages after the newest one it has.
 */
class AtomMeHistoryDelegate(
    private val historyRepository: HistoryRepository,
    private val paginationRepository: PaginationRepository,
    private val transmitter: Transmitter
) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) {
        val lastMsgId = message.data?.toLongOrNull() ?: return
        val newest = historyRepository.state.messages.lastOrNull()?.id ?: 0L
        if (lastMsgId > newest &&
            transmitter.sendMessage(SocketMessage(type = TYPE_HISTORY, data = newest.toString()))
        ) {
            paginationRepository.setLoading(true)
        }
    }

    private companion object {
        const val TYPE_HISTORY = "atom/me.history"
    }
}
