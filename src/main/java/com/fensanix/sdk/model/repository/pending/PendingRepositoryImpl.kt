/*
 * Keeps at most one unsent client message, both in memory and as JSON in shared storage, and
 * restores it on construction so it outlives a restart. Setting null or clearing stores an empty
 * string, and restore reads an empty string as no message.
 */
package com.fensanix.sdk.model.repository.pending

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData
import com.squareup.moshi.Moshi

class PendingRepositoryImpl(
    private val schedulers: Schedulers,
    private val storage: SharedStorage,
    moshi: Moshi
) : PendingRepository {
    private val adapter = moshi.adapter(SocketMessage::class.java)

    /**
     * Declared after adapter because restore() uses it. stateLiveData follows so it starts with
     * the restored message.
     */
    @Volatile
    override var state: PendingState = PendingState(restore())
        private set

    private val stateLiveData = StateLiveData(state)

    override val observableState: LiveData<PendingState> get() = stateLiveData

    @Synchronized
    override fun setMessage(message: SocketMessage?) {
        state = PendingState(message)
        stateLiveData.setValue(state)
        storage.pendingMessage = if (message == null) "" else adapter.toJson(message)
    }

    override fun clear() = setMessage(null)

    private fun restore(): SocketMessage? {
        val json = storage.pendingMessage
        if (json.isEmpty()) {
            return null
        }
        // Stored JSON that no longer parses is dropped, and the repository then starts with no
        // pending message.
        return try {
            adapter.fromJson(json)
        } catch (e: Exception) {
            null
        }
    }
}
