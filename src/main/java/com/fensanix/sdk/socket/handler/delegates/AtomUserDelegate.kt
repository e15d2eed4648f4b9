package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.agent.AgentStatus
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/**
 * Presence of an agent: the id names the agent, the data is "online" or "offline", and the
 * context is "chat" when the agent is in the client's chat.
 */
class AtomUserDelegate(private val agentRepository: AgentRepository) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) {
        val agentId = message.id?.toLongOrNull() ?: return
        val online = message.data == STATUS_ONLINE
        agentRepository.setAgentStatus(agentId, if (online) AgentStatus.Online else AgentStatus.Offline)
        agentRepository.setHasOnlineInChat(agentId, online && message.context == CONTEXT_CHAT)
    }

    private companion object {
        const val STATUS_ONLINE = "online"
        const val CONTEXT_CHAT = "chat"
    }
}
