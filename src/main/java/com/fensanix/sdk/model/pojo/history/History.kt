/*
 * Wraps a list of history messages and, being a HistoryResult subtype, also inherits its nullable
 * result.
 */
package com.fensanix.sdk.model.pojo.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class History(
    @Json(name = "messages") val messages: List<HistoryMessage>
) : HistoryResult()
