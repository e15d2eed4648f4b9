package com.fensanix.sdk.network.resource

/**
 * State of a loaded value.
 */
sealed class Resource<T> {
    class Loading<T> : Resource<T>()

    class Success<T>(val data: T) : Resource<T>()

    class Error<T>(val message: String) : Resource<T>()
}
