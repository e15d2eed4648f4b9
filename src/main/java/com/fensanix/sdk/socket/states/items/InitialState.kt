package com.fensanix.sdk.socket.states.items

import com.fensanix.sdk.model.repository.connection.ConnectionState
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.states.ServiceState
import com.fensanix.sdk.socket.states.ServiceStateContext
import com.fensanix.sdk.support.usecase.SdkConfigUseCase

/**
 * Before the service is started. Starting connects at once when the site config is known, and
 * loads it first otherwise.
 */
class InitialState(
    context: ServiceStateContext,
    service: JivoWebSocketService,
    private val connectionStateRepository: ConnectionStateRepository,
    private val sdkConfigUseCase: SdkConfigUseCase
) : ServiceState(context, service) {
    override fun onEnter() {
        connectionStateRepository.setState(ConnectionState.Initial)
    }

    override fun start() {
        if (sdkConfigUseCase.isConfigLoaded) {
            context.changeState(ConnectingState::class.java)
        } else {
            context.changeState(LoadConfigState::class.java)
        }
    }

    override fun reconnect() = start()
}
