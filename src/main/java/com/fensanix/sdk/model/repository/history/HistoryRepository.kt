package com.fensanix.sdk.model.repository.history

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.message.ChatMessage

/**
 * Messages of the chat, ordered by id, and what the client has read of them.
 */
interface HistoryRepository {
    val state: HistoryState

    val observableState: LiveData<HistoryState>

    /** Adds messages, replacing ones with the same id. */
    fun addMessages(messages: List<ChatMessage>)

    /** Marks the client's messages up to and including [msgId] as seen by an agent. */
    fun markAsSeen(msgId: Long)

    /** Records that the client has read everything up to [msgId]. */
    fun markAsRead(msgId: Long)

    fun setHasUnreadMessages(hasUnreadMessages: Boolean)

    fun clear()
}

data class HistoryState(
    val messages: List<ChatMessage> = emptyList(),
    val hasUnreadMessages: Boolean = false,
    val lastReadMsgId: Long = 0L
)
