package com.fensanix.sdk.socket.states

/**
 * What a state may do with the machine it belongs to.
 */
interface ServiceStateContext {
    fun changeState(stateClass: Class<out ServiceState>)
}
