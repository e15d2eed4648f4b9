/*
 * Declares an observable list of socket messages this SDK cannot show, which callers append to or
 * clear.
 */
package com.fensanix.sdk.model.repository.unsupported

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.socket.SocketMessage

/**
 * Messages of types this SDK cannot show.
 */
interface UnsupportedRepository {
    val observableState: LiveData<UnsupportedState>

    fun addMessage(message: SocketMessage)

    fun clear()
}

data class UnsupportedState(val messages: List<SocketMessage> = emptyList())
