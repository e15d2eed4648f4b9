package com.fensanix.sdk.socket.states.items

import com.fensanix.sdk.model.repository.connection.ConnectionState
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.states.ServiceState
import com.fensanix.sdk.socket.states.ServiceStateContext
import com.fensanix.sdk.support.usecase.SdkConfigUseCase

/**
 * Loads the site config, then connects; a failure goes to the error state.
 */
class LoadConfigState(
    context: ServiceStateContext,
    service: JivoWebSocketService,
    private val sdkConfigUseCase: SdkConfigUseCase
) : ServiceState(context, service) {
    private var isActive = false

    override fun onEnter() {
        isActive = true
        service.connectionStateRepository.setState(ConnectionState.LoadingConfig)
        sdkConfigUseCase.execute(
            onSuccess = { if (isActive) context.changeState(ConnectingState::class.java) },
            onError = { if (isActive) context.changeState(ErrorState::class.java) }
        )
    }

    override fun onLeave() {
        isActive = false
    }
}
