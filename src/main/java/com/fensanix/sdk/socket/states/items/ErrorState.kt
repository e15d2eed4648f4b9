package com.fensanix.sdk.socket.states.items

import com.fensanix.sdk.model.repository.connection.ConnectionState
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.states.ServiceState
import com.fensanix.sdk.socket.states.ServiceStateContext
import com.fensanix.sdk.socket.support.ReconnectStrategy
import com.fensanix.sdk.support.usecase.SdkConfigUseCase

/**
 * The site config could not be loaded. It is tried again after the delay the strategy gives, or
 * at once on [reconnect].
 */
class ErrorState(
    context: ServiceStateContext,
    service: JivoWebSocketService,
    private val sdkConfigUseCase: SdkConfigUseCase,
    private val reconnectStrategy: ReconnectStrategy,
    private val connectionStateRepository: ConnectionStateRepository
) : ServiceState(context, service) {
    private val retry = Runnable { reconnect() }

    override fun onEnter() {
        connectionStateRepository.setState(ConnectionState.Error(sdkConfigUseCase.lastError))
        service.postDelayed(retry, reconnectStrategy.nextDelay())
    }

    override fun onLeave() {
        service.removeCallbacks(retry)
    }

    override fun reconnect() {
        if (sdkConfigUseCase.isConfigLoaded) {
            context.changeState(ConnectingState::class.java)
        } else {
            context.changeState(LoadConfigState::class.java)
        }
    }
}
