package com.fensanix.sdk.model.pojo

/**
 * A field of client data shown to the agent: the value, its label, and an optional link.
 */
data class CustomData(
    val content: String,
    val title: String,
    val key: String,
    val link: String
)
