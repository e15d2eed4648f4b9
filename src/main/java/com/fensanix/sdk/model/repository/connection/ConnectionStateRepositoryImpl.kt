/*
 * Holds the latest connection state, starting at Initial, and pushes every new value to both the
 * state property and the LiveData without comparing it to the old one.
 */
package com.fensanix.sdk.model.repository.connection

import androidx.lifecycle.LiveData
import com.fensanix.sdk.support.vm.StateLiveData

class ConnectionStateRepositoryImpl : ConnectionStateRepository {
    private val stateLiveData = StateLiveData<ConnectionState>(ConnectionState.Initial)

    @Volatile
    override var state: ConnectionState = ConnectionState.Initial
        private set

    override val observableState: LiveData<ConnectionState> get() = stateLiveData

    override fun setState(state: ConnectionState) {
        this.state = state
        stateLiveData.setValue(state)
    }
}
