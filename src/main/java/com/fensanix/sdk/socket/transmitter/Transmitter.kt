package com.fensanix.sdk.socket.transmitter

import com.fensanix.sdk.model.pojo.socket.SocketMessage

/**
 * Hands outgoing messages to the socket, when there is a connected one.
 */
interface Transmitter {
    /** Returns false when no connection takes the message; it is then not sent. */
    fun sendMessage(message: SocketMessage): Boolean

    /** Set by the socket service while it is connected, cleared when it is not. */
    fun setListener(listener: Listener?)

    fun interface Listener {
        fun onMessage(message: SocketMessage)
    }
}
