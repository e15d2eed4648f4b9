package com.fensanix.sdk.support.builders

/**
 * Contact details of the client that the host hands to the chat.
 */
data class ContactInfo(
    val name: String,
    val email: String,
    val phone: String,
    val description: String
)
