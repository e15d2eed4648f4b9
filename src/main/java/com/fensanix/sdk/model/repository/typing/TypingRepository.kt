/*
 * Declares the observable set of typing agent ids, changed by adding, removing or clearing ids.
 */
package com.fensanix.sdk.model.repository.typing

import androidx.lifecycle.LiveData

/**
 * Agents who are typing right now.
 */
interface TypingRepository {
    val observableState: LiveData<TypingState>

    fun addTypingAgent(agentId: Long)

    fun removeTypingAgent(agentId: Long)

    fun clear()
}

data class TypingState(val agentIds: Set<Long> = emptySet())
