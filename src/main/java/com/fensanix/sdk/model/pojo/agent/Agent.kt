package com.fensanix.sdk.model.pojo.agent

/**
 * An agent of the site as the chat knows it.
 */
data class Agent(
    val id: Long,
    val name: String,
    val title: String,
    val photo: String,
    val status: AgentStatus = AgentStatus.Offline,
    val hasOnlineInChat: Boolean = false
)

/** Bots are marked by their title. */
fun Agent.isBot(): Boolean = title.equals("bot", ignoreCase = true)
