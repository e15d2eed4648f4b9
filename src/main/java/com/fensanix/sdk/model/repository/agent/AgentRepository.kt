package com.fensanix.sdk.model.repository.agent

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.agent.Agent
import com.fensanix.sdk.model.pojo.agent.AgentStatus

/**
 * Agents of the site the chat has heard of. Names, titles and photos are kept in the database.
 */
interface AgentRepository {
    val state: AgentState

    val observableState: LiveData<AgentState>

    fun getAgent(agentId: Long): Agent?

    fun setAgentStatus(agentId: Long, status: AgentStatus)

    fun setAgentName(agentId: Long, name: String)

    fun setAgentTitle(agentId: Long, title: String)

    fun setAgentPhoto(agentId: Long, photo: String)

    /** Whether the agent takes part in the client's chat now. */
    fun setHasOnlineInChat(agentId: Long, hasOnlineInChat: Boolean)

    /** The connection is gone, so nobody is known to be online. */
    fun setAllOffline()

    fun clear()
}

data class AgentState(val agents: List<Agent> = emptyList())
