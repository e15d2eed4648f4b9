package com.fensanix.sdk.model.repository.contacts

/**
 * Contact details the client typed into the chat's contact form.
 */
data class ContactForm(
    val name: String,
    val phone: String,
    val email: String,
    val createdTs: Long = System.currentTimeMillis()
)
