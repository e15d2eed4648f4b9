package ru.quasavia.sdk.api.models

/**
 * A payment transaction as the payment API reports it. A declined transaction that carries paReq
 * and acsUrl waits for 3-D Secure; threeDsCallbackId goes back with the 3-D Secure result.
 */
data class QuasaviaTransaction(
    val transactionId: Long?,
    val threeDsCallbackId: String?,
    val paReq: String?,
    val acsUrl: String?,
    val cardHolderMessage: String?,
)
