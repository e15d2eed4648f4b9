/*
 * Pairs the MD and PaRes strings of a 3-D Secure result for sending.
 */
package ru.quasavia.sdk.api.models

data class ThreeDsRequestBody(
    val md: String,
    val paRes: String,
)
