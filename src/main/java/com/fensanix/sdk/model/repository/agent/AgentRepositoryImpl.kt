/*
 * Keeps the known agents in an in-memory map keyed by id, in insertion order, and after every
 * change republishes the whole list as a new AgentState, both in the plain state property and
 * through the LiveData. On construction it loads the stored agents on the io scheduler and merges
 * them in without overwriting entries that live updates added first. Name, title and photo changes
 * are written to the database on the io scheduler, while status and chat presence stay in memory
 * only. Every read or change of the map happens under the instance lock.
 */
package com.fensanix.sdk.model.repository.agent

import androidx.lifecycle.LiveData
import com.fensanix.sdk.db.SdkDb
import com.fensanix.sdk.db.entities.DbAgent
import com.fensanix.sdk.model.pojo.agent.Agent
import com.fensanix.sdk.model.pojo.agent.AgentStatus
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData

class AgentRepositoryImpl(
    private val schedulers: Schedulers,
    private val db: SdkDb
) : AgentRepository {
    private val agents = LinkedHashMap<Long, Agent>()
    private val stateLiveData = StateLiveData(AgentState())

    @Volatile
    override var state: AgentState = AgentState()
        private set

    override val observableState: LiveData<AgentState> get() = stateLiveData

    init {
        schedulers.io.execute {
            val stored = db.agentDao().getAll()
            synchronized(this) {
                stored.forEach { dbAgent ->
                    if (!agents.containsKey(dbAgent.id)) {
                        agents[dbAgent.id] = Agent(dbAgent.id, dbAgent.name, dbAgent.title, dbAgent.photo)
                    }
                }
                publish()
            }
        }
    }

    @Synchronized
    override fun getAgent(agentId: Long): Agent? = agents[agentId]

    override fun setAgentStatus(agentId: Long, status: AgentStatus) =
        change(agentId, store = false) { it.copy(status = status) }

    override fun setAgentName(agentId: Long, name: String) = change(agentId) { it.copy(name = name) }

    override fun setAgentTitle(agentId: Long, title: String) = change(agentId) { it.copy(title = title) }

    override fun setAgentPhoto(agentId: Long, photo: String) = change(agentId) { it.copy(photo = photo) }

    override fun setHasOnlineInChat(agentId: Long, hasOnlineInChat: Boolean) =
        change(agentId, store = false) { it.copy(hasOnlineInChat = hasOnlineInChat) }

    @Synchronized
    override fun setAllOffline() {
        agents.replaceAll { _, agent -> agent.copy(status = AgentStatus.Offline, hasOnlineInChat = false) }
        publish()
    }

    @Synchronized
    override fun clear() {
        agents.clear()
        publish()
        schedulers.io.execute { db.agentDao().deleteAll() }
    }

    @Synchronized
    private fun change(agentId: Long, store: Boolean = true, transform: (Agent) -> Agent) {
        // An agent not seen before starts with an empty name, title and photo, so setting only its
        // status still adds it to the list.
        val agent = transform(agents[agentId] ?: Agent(agentId, "", "", ""))
        agents[agentId] = agent
        publish()
        if (store) {
            // The row holds only name, title and photo, taken from the agent as it is right after
            // this change.
            val dbAgent = DbAgent(agent.id, agent.name, agent.title, agent.photo)
            schedulers.io.execute { db.agentDao().insert(dbAgent) }
        }
    }

    /**
     * Callers must hold the lock. The map's values are copied into a new list, so a published
     * state is not affected by later changes to the map.
     */
    private fun publish() {
        state = AgentState(agents.values.toList())
        stateLiveData.setValue(state)
    }
}
