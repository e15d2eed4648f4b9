/*
 * Adds the agent to or removes it from the typing set, keyed by the message's numeric id.
 */
package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.typing.TypingRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/**
 * The agent the id names started ("true") or stopped typing.
 */
class AtomUserTypingDelegate(private val typingRepository: TypingRepository) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) {
        val agentId = message.id?.toLongOrNull() ?: return
        // Only the exact string "true" adds. "false", "TRUE" and a null data all remove the agent.
        if (message.data == "true") {
            typingRepository.addTypingAgent(agentId)
        } else {
            typingRepository.removeTypingAgent(agentId)
        }
    }
}
