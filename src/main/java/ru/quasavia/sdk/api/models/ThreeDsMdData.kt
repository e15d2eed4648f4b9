package ru.quasavia.sdk.api.models

/**
 * Sent as JSON in the MD field of the 3-D Secure result. The payment API redirects to successUrl
 * or failUrl once it has checked the result.
 */
data class ThreeDsMdData(
    val transactionId: String,
    val threeDsCallbackId: String,
    val successUrl: String,
    val failUrl: String,
)
