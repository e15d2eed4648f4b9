package com.fensanix.sdk.socket.states

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.states.items.StoppedState

/**
 * One state of the socket service. Every event reaches the current state on the main thread;
 * what a state does not expect it ignores.
 */
abstract class ServiceState(
    protected val context: ServiceStateContext,
    protected val service: JivoWebSocketService
) {
    open fun onEnter() {}

    open fun onLeave() {}

    open fun start() {}

    open fun stop() {
        context.changeState(StoppedState::class.java)
    }

    /** Connect again now, e.g. after the client tapped retry. */
    open fun reconnect() {}

    open fun sendMessage(message: SocketMessage) {}

    open fun onSocketConnected() {}

    open fun onSocketDisconnected(code: Int, reason: String) {}

    open fun onSocketError(error: Exception) {}
}
