package com.fensanix.sdk.model.repository.send

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.message.ChatMessage

/**
 * Messages the client sent that the server has not given an id yet, keyed by the local id they
 * were sent with.
 */
interface SendMessageRepository {
    val observableState: LiveData<SendMessageState>

    fun addMessage(localId: String, message: ChatMessage)

    /** The server gave the message sent as [localId] its id: it moves into the history. */
    fun confirmMessage(localId: String, msgId: Long)

    fun clear()
}

data class SendMessageState(val messages: Map<String, ChatMessage> = emptyMap())
