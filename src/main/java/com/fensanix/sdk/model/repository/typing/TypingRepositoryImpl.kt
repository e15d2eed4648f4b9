/*
 * Keeps the typing agent ids as an immutable set that each change replaces under the instance lock
 * and then publishes as a new TypingState.
 */
package com.fensanix.sdk.model.repository.typing

import androidx.lifecycle.LiveData
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData

class TypingRepositoryImpl(private val schedulers: Schedulers) : TypingRepository {
    private val state = StateLiveData(TypingState())
    private var agentIds: Set<Long> = emptySet()

    override val observableState: LiveData<TypingState> get() = state

    /**
     * Adding an id already present, or removing an absent one, yields an equal set that is still
     * passed to update.
     */
    @Synchronized
    override fun addTypingAgent(agentId: Long) = update(agentIds + agentId)

    @Synchronized
    override fun removeTypingAgent(agentId: Long) = update(agentIds - agentId)

    @Synchronized
    override fun clear() = update(emptySet())

    private fun update(ids: Set<Long>) {
        agentIds = ids
        state.setValue(TypingState(ids))
    }
}
