package com.fensanix.sdk.socket.states.items

import android.content.Intent
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.repository.connection.ConnectionState
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.states.ServiceState
import com.fensanix.sdk.socket.states.ServiceStateContext

/**
 * The service is stopped: the socket is closed and the service ends. Starting again goes through
 * the initial state.
 */
class StoppedState(
    context: ServiceStateContext,
    service: JivoWebSocketService,
    private val sdkContext: SdkContext
) : ServiceState(context, service) {
    override fun onEnter() {
        service.closeSocket()
        service.connectionStateRepository.setState(ConnectionState.Stopped)
        sdkContext.appContext.stopService(Intent(sdkContext.appContext, JivoWebSocketService::class.java))
    }

    override fun start() {
        context.changeState(InitialState::class.java)
        service.startMachine()
    }

    override fun stop() {}
}
