package com.fensanix.sdk.model.repository.chat

import androidx.lifecycle.LiveData

/**
 * Whether the chat is on screen, and whether the client is barred from it.
 */
interface ChatStateRepository {
    val state: ChatState

    val observableState: LiveData<ChatState>

    fun setVisible(visible: Boolean)

    fun setBlacklisted(blacklisted: Boolean)

    fun setSanctioned(sanctioned: Boolean)

    fun clear()
}

data class ChatState(
    val visible: Boolean = false,
    val blacklisted: Boolean = false,
    val sanctioned: Boolean = false
)
