package ru.quasavia.sdk.api.models

/**
 * Outcome of the 3-D Secure step; on failure reasonCode is the payment API's decline code, if it
 * sent one.
 */
data class QuasaviaThreeDsResponse(
    val success: Boolean,
    val message: String?,
    val reasonCode: Int?,
)
