/*
 * Stores an agent's name from a socket message: the numeric id picks the agent, and the data, or
 * an empty string when absent, becomes the name.
 */
package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/**
 * The name of the agent the id names.
 */
class AtomUserNameDelegate(private val agentRepository: AgentRepository) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) {
        // A missing or non-numeric id such as "abc" drops the message.
        val agentId = message.id?.toLongOrNull() ?: return
        agentRepository.setAgentName(agentId, message.data ?: "")
    }
}
