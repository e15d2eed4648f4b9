package com.fensanix.sdk.model.pojo.message

/**
 * Delivery state of a message the client sent.
 */
sealed class MessageStatus(val status: String) {
    /** Handed to the socket, no id from the server yet. */
    object Sending : MessageStatus("sending")

    /** The server gave the message its id. */
    object Sent : MessageStatus("sent")

    /** The agent has seen the message. */
    object Seen : MessageStatus("seen")

    companion object {
        fun from(status: String): MessageStatus? = when (status) {
            Sending.status -> Sending
            Sent.status -> Sent
            Seen.status -> Seen
            else -> null
        }
    }
}
