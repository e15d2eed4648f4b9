package com.fensanix.sdk.network.response

/**
 * Outcome of one API call.
 */
sealed class ApiResponse<T> {
    class Success<T>(val body: T) : ApiResponse<T>()

    /** The call succeeded without a body, e.g. a 204 or a HEAD request. */
    class Empty<T> : ApiResponse<T>()

    class Error<T>(val code: Int, val errorMessage: String) : ApiResponse<T>()

    /** Turns Retrofit results into [ApiResponse]s. */
    interface Factory {
        fun <T> create(response: retrofit2.Response<T>): ApiResponse<T>

        fun <T> create(error: Throwable): ApiResponse<T>
    }
}
