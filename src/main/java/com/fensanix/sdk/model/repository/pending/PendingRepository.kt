package com.fensanix.sdk.model.repository.pending

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.socket.SocketMessage

/**
 * The message the client wrote while it could not be sent. It survives restarts.
 */
interface PendingRepository {
    val state: PendingState

    val observableState: LiveData<PendingState>

    fun setMessage(message: SocketMessage?)

    fun clear()
}

data class PendingState(val message: SocketMessage? = null)
