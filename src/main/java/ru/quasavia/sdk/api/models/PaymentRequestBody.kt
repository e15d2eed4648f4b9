package ru.quasavia.sdk.api.models

/**
 * Body of a card payment (auth) request. The card itself travels only as the cryptogram made by
 * Card.cardCryptogram. With requireConfirmation the card is kept for the account after payment.
 */
data class PaymentRequestBody(
    val amount: String,
    val currency: String,
    val ipAddress: String,
    val name: String,
    val cardCryptogram: String,
    val invoiceId: String,
    val accountId: String?,
    val requireConfirmation: Boolean,
)
