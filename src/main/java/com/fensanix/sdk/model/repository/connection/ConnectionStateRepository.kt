package com.fensanix.sdk.model.repository.connection

import androidx.lifecycle.LiveData

/**
 * State of the socket connection, for the screen.
 */
interface ConnectionStateRepository {
    val state: ConnectionState

    val observableState: LiveData<ConnectionState>

    fun setState(state: ConnectionState)
}

sealed class ConnectionState {
    object Initial : ConnectionState()
    object LoadingConfig : ConnectionState()
    object Connecting : ConnectionState()
    object Connected : ConnectionState()

    /** Not connected; a new attempt follows in [seconds]. */
    class Disconnected(val seconds: Long) : ConnectionState()

    class Error(val message: String) : ConnectionState()
    object Stopped : ConnectionState()
}
