package com.fensanix.sdk.socket.states.items

import com.fensanix.sdk.model.repository.connection.ConnectionState
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.states.ServiceState
import com.fensanix.sdk.socket.states.ServiceStateContext
import com.fensanix.sdk.socket.support.ReconnectStrategy

/**
 * The socket is closed. It connects again after the delay the strategy gives, or at once on
 * [reconnect].
 */
class DisconnectedState(
    context: ServiceStateContext,
    service: JivoWebSocketService,
    private val reconnectStrategy: ReconnectStrategy,
    private val connectionStateRepository: ConnectionStateRepository
) : ServiceState(context, service) {
    private val connect = Runnable { context.changeState(ConnectingState::class.java) }

    override fun onEnter() {
        service.closeSocket()
        val delay = reconnectStrategy.nextDelay()
        connectionStateRepository.setState(ConnectionState.Disconnected(delay / MILLIS_IN_SECOND))
        service.postDelayed(connect, delay)
    }

    override fun onLeave() {
        service.removeCallbacks(connect)
    }

    override fun reconnect() {
        context.changeState(ConnectingState::class.java)
    }

    private companion object {
        const val MILLIS_IN_SECOND = 1000L
    }
}
