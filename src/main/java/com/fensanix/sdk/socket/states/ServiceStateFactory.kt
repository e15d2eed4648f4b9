package com.fensanix.sdk.socket.states

import javax.inject.Provider

/**
 * Builds a new instance of a state from its class.
 */
class ServiceStateFactory(private val statesMap: Map<Class<*>, Provider<*>>) {
    fun create(stateClass: Class<out ServiceState>): ServiceState {
        val provider = requireNotNull(statesMap[stateClass]) { "No provider for state $stateClass" }
        return provider.get() as ServiceState
    }
}
