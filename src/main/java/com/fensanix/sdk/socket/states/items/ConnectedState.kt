/*
 * Active while the socket is open. On entry it marks the connection as connected and lets the
 * transmitter deliver to this state; on leaving it detaches the transmitter. Any close or error
 * marks all agents offline and moves the machine to DisconnectedState.
 */
package com.fensanix.sdk.socket.states.items

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.connection.ConnectionState
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.states.ServiceState
import com.fensanix.sdk.socket.states.ServiceStateContext
import com.squareup.moshi.Moshi

/**
 * The socket is open: outgoing messages are sent as JSON. When it closes, every agent counts as
 * offline until the next connection says otherwise.
 */
class ConnectedState(
    context: ServiceStateContext,
    service: JivoWebSocketService,
    moshi: Moshi,
    private val connectionStateRepository: ConnectionStateRepository,
    private val agentRepository: AgentRepository
) : ServiceState(context, service) {
    /**
     * Serialises outgoing messages to plain JSON for sendText.
     */
    private val adapter = moshi.adapter(SocketMessage::class.java)

    override fun onEnter() {
        connectionStateRepository.setState(ConnectionState.Connected)
        // Transmitting is switched on only here and off in onLeave, so messages go out only while
        // this state is current.
        service.setTransmitting(true)
    }

    override fun onLeave() {
        service.setTransmitting(false)
    }

    override fun sendMessage(message: SocketMessage) {
        service.sendText(adapter.toJson(message))
    }

    /**
     * The socket is closed before the switch, and the service's onMain drops its remaining events.
     */
    override fun reconnect() {
        service.closeSocket()
        context.changeState(ConnectingState::class.java)
    }

    override fun onSocketDisconnected(code: Int, reason: String) {
        // Called before the switch, so agents already show as offline when DisconnectedState
        // enters.
        agentRepository.setAllOffline()
        context.changeState(DisconnectedState::class.java)
    }

    override fun onSocketError(error: Exception) {
        agentRepository.setAllOffline()
        context.changeState(DisconnectedState::class.java)
    }
}
