/*
 * Keeps the socket messages it cannot show in an immutable list that each change replaces under
 * the instance lock and publishes as a new UnsupportedState.
 */
package com.fensanix.sdk.model.repository.unsupported

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData

class UnsupportedRepositoryImpl(private val schedulers: Schedulers) : UnsupportedRepository {
    private val state = StateLiveData(UnsupportedState())
    private var messages: List<SocketMessage> = emptyList()

    override val observableState: LiveData<UnsupportedState> get() = state

    /**
     * Appends at the end, so the list keeps arrival order and keeps duplicates.
     */
    @Synchronized
    override fun addMessage(message: SocketMessage) = update(messages + message)

    @Synchronized
    override fun clear() = update(emptyList())

    private fun update(newMessages: List<SocketMessage>) {
        messages = newMessages
        state.setValue(UnsupportedState(newMessages))
    }
}
