/*
 * Opens a socket on entry and waits for the result. Success resets the reconnect attempts, moves
 * the machine to ConnectedState and sends any waiting contact info. A disconnect or error moves it
 * to DisconnectedState.
 */
package com.fensanix.sdk.socket.states.items

import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.connection.ConnectionState
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.states.ServiceState
import com.fensanix.sdk.socket.states.ServiceStateContext
import com.fensanix.sdk.socket.support.ReconnectStrategy

/**
 * Opens the socket. Once it is open the attempts start over and waiting contact info is sent.
 */
class ConnectingState(
    context: ServiceStateContext,
    service: JivoWebSocketService,
    private val reconnectStrategy: ReconnectStrategy,
    private val connectionStateRepository: ConnectionStateRepository,
    private val agentRepository: AgentRepository,
    private val contactFormRepository: ContactFormRepository
) : ServiceState(context, service) {
    override fun onEnter() {
        connectionStateRepository.setState(ConnectionState.Connecting)
        // Agents show as offline until the new connection reports them.
        agentRepository.setAllOffline()
        service.openSocket()
    }

    /**
     * Reset first so that later failures start counting from the first attempt again.
     */
    override fun onSocketConnected() {
        reconnectStrategy.reset()
        context.changeState(ConnectedState::class.java)
        // Runs after changeState, by which point ConnectedState.onEnter has switched transmitting
        // on.
        contactFormRepository.sendPendingContactInfo()
    }

    /**
     * The close code and reason are not used; every failure leads to the same state.
     */
    override fun onSocketDisconnected(code: Int, reason: String) {
        context.changeState(DisconnectedState::class.java)
    }

    override fun onSocketError(error: Exception) {
        context.changeState(DisconnectedState::class.java)
    }
}
