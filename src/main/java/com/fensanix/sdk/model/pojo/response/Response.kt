package com.fensanix.sdk.model.pojo.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * API response message Plain Old Java Object
 *
 *
 * @param isOk True if request was success
 * @param errorList A list of errors
 */
@JsonClass(generateAdapter = true)
open class Response(
        @Json(name = "ok") open val isOk: Boolean = false,
        @Json(name = "error_list") val errorList: List<String>? = null)
