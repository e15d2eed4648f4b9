/*
 * Immutable state for a payment dialog, starting at the GetLink status with success false and
 * every QR, transaction, error and reason field null.
 */
package ru.quasavia.sdk.viewmodel

import ru.quasavia.sdk.api.models.QuasaviaTransaction
import ru.quasavia.sdk.ui.dialogs.PaymentTinkoffPayStatus

data class PaymentTinkoffPayViewState(
    val status: PaymentTinkoffPayStatus = PaymentTinkoffPayStatus.GetLink,
    val succeeded: Boolean = false,
    val qrUrl: String? = null,
    val transactionId: Long? = null,
    val transaction: QuasaviaTransaction? = null,
    val errorMessage: String? = null,
    val reasonCode: Int? = null,
    ) : BaseViewState()
