/*
 * Holds the chat's visibility and bar flags as one immutable ChatState. Each setter copies the
 * current state under the instance lock and publishes the copy to both the state property and the
 * LiveData.
 */
package com.fensanix.sdk.model.repository.chat

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData

class ChatStateRepositoryImpl(
    private val storage: SharedStorage,
    private val schedulers: Schedulers
) : ChatStateRepository {
    private val stateLiveData = StateLiveData(ChatState())

    @Volatile
    override var state: ChatState = ChatState()
        private set

    override val observableState: LiveData<ChatState> get() = stateLiveData

    @Synchronized
    override fun setVisible(visible: Boolean) = update(state.copy(visible = visible))

    @Synchronized
    override fun setBlacklisted(blacklisted: Boolean) = update(state.copy(blacklisted = blacklisted))

    @Synchronized
    override fun setSanctioned(sanctioned: Boolean) = update(state.copy(sanctioned = sanctioned))

    /**
     * Clearing resets both bar flags to false but keeps the current visibility.
     */
    @Synchronized
    override fun clear() = update(ChatState(visible = state.visible))

    @Synchronized
    private fun update(newState: ChatState) {
        state = newState
        stateLiveData.setValue(newState)
    }
}
