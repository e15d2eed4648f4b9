package com.fensanix.sdk.model.pojo.message

/**
 * A chat message as the history keeps it. For messages of the client the status tells how far
 * delivery got; for the agents' messages it is null.
 */
data class ChatMessage(
    val id: Long,
    val type: String,
    val data: String,
    val from: String,
    val createdTs: Long,
    val status: MessageStatus? = null
)
