package com.fensanix.sdk.model.pojo.agent

/**
 * Presence of an agent.
 */
sealed class AgentStatus {
    object Online : AgentStatus()
    object Offline : AgentStatus()
}
