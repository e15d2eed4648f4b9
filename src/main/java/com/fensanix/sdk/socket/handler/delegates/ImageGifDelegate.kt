/*
 * Adds an incoming content message to history and, for agent messages, either acknowledges it or
 * notifies about it. Each message is stored first, then any pending history load is ended.
 * Messages from the client stop there. Otherwise the sender's typing flag is cleared, and the
 * message is acknowledged if the chat is visible, or raised as a notification if it is newer than
 * both stored read markers.
 */
package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.message.ChatMessage
import com.fensanix.sdk.model.pojo.message.MessageStatus
import com.fensanix.sdk.model.pojo.push.Notification
import com.fensanix.sdk.model.pojo.push.PushData
import com.fensanix.sdk.model.pojo.push.U
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.chat.ChatStateRepository
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.pagination.PaginationRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.model.repository.typing.TypingRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.push.handler.DefaultPushMessageHandler
import com.fensanix.sdk.socket.handler.SocketMessageDelegate
import com.fensanix.sdk.socket.transmitter.Transmitter

/**
 * A chat message with content (text, image, video, audio, document): the id is its id, from is
 * the sender and the data the text or the file URL. Every content type is handled alike.
 *
 * A new agent message is acknowledged as read while the chat is on screen; otherwise it marks the
 * chat unread and is shown as a notification.
 */
class ImageGifDelegate(
    private val chatStateRepository: ChatStateRepository,
    private val profileRepository: ProfileRepository,
    private val historyRepository: HistoryRepository,
    private val paginationRepository: PaginationRepository,
    private val typingRepository: TypingRepository,
    private val messageTransmitter: Transmitter,
    private val handler: DefaultPushMessageHandler,
    private val agentRepository: AgentRepository
) : SocketMessageDelegate {
    /**
     * Supplies the stored read and unread markers; it must be assigned before the first handle
     * call.
     */
    lateinit var storage: SharedStorage

    override fun handle(message: SocketMessage) {
        // A missing or non-numeric id drops the message entirely, before anything is stored.
        val msgId = message.id?.toLongOrNull() ?: return
        val from = message.from ?: ""
        val isMine = profileRepository.isMe(from)
        // For example, with lastReadMsgId 40 and lastUnreadMsgId 45, message 44 is not new, so a
        // hidden chat gets no notification for it, though history still receives it.
        val isNew = msgId > storage.lastUnreadMsgId && msgId > storage.lastReadMsgId
        // createdTs is in seconds: 1700000000123 ms becomes 1700000000.
        historyRepository.addMessages(
            listOf(
                ChatMessage(
                    id = msgId,
                    type = message.type,
                    data = message.data ?: "",
                    from = from,
                    createdTs = System.currentTimeMillis() / MILLIS_IN_SECOND,
                    status = if (isMine) MessageStatus.Sent else null
                )
            )
        )
        // The first message after a history request ends the loading indicator.
        if (paginationRepository.state.isLoading) {
            paginationRepository.setLoading(false)
        }
        if (isMine) {
            return
        }
        // When the sender id is not numeric, no typing flag is cleared and the notification title
        // is empty.
        val agentId = from.toLongOrNull()
        if (agentId != null) {
            typingRepository.removeTypingAgent(agentId)
        }
        if (chatStateRepository.state.visible) {
            historyRepository.markAsRead(msgId)
            messageTransmitter.sendMessage(SocketMessage(type = TYPE_ACK, data = msgId.toString()))
        } else if (isNew) {
            historyRepository.setHasUnreadMessages(true)
            val agentName = agentId?.let { agentRepository.getAgent(it)?.name } ?: ""
            // The push uses TYPE_TEXT_MESSAGE as its localisation key, so the handler routes it to
            // the delegate mapped to that key. The name then the text fill the argument order
            // TextMessageDelegate reads, and the message id string serves as the push id.
            handler.handle(
                PushData(
                    U("$USER_TYPE_CLIENT:${profileRepository.id}", msgId.toString()),
                    Notification(TYPE_TEXT_MESSAGE, listOf(agentName, message.data ?: ""))
                )
            )
        }
    }

    private companion object {
        const val TYPE_ACK = "atom/message.ack"
        const val TYPE_TEXT_MESSAGE = "JV_MESSAGE"
        const val USER_TYPE_CLIENT = "client"
        const val MILLIS_IN_SECOND = 1000L
    }
}
