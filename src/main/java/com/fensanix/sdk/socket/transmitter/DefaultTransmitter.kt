package com.fensanix.sdk.socket.transmitter

import com.fensanix.sdk.model.pojo.socket.SocketMessage

class DefaultTransmitter : Transmitter {
    @Volatile
    private var listener: Transmitter.Listener? = null

    override fun sendMessage(message: SocketMessage): Boolean {
        val current = listener ?: return false
        current.onMessage(message)
        return true
    }

    override fun setListener(listener: Transmitter.Listener?) {
        this.listener = listener
    }
}
