/*
 * Holds a payment reply in which any field, even the transaction, may be null.
 */
package ru.quasavia.sdk.api.models

data class QuasaviaTransactionResponse(
    val success: Boolean?,
    val message: String?,
    val transaction: QuasaviaTransaction?,
)
