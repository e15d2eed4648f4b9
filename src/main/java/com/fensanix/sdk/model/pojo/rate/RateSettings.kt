package com.fensanix.sdk.model.pojo.rate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * How the rating form looks: the scale, the icons and the condition on which it is offered.
 */
@JsonClass(generateAdapter = true)
data class RateSettings(
    @Json(name = "type") val type: Type,
    @Json(name = "icon") val icon: Icon,
    @Json(name = "condition_name") val conditionName: String,
    @Json(name = "condition_value") val conditionValue: Int,
    @Json(name = "custom_title") val customTitle: String? = null,
    @Json(name = "good_rate_title") val goodRateTitle: String? = null,
    @Json(name = "bad_rate_title") val badRateTitle: String? = null
) {
    /** Number of grades on the scale, as the server names it. */
    enum class Type(val type: String) {
        TWO("two"),
        THREE("three"),
        FIVE("five");
    }

    /** Picture used for the grades. */
    enum class Icon(val icon: String) {
        SMILE("smile"),
        STAR("star");
    }

    /** A grade as it is sent to the server. */
    enum class Rate(val rate: String) {
        GOOD("good"),
        GOOD_NORMAL("goodnormal"),
        NORMAL("normal"),
        BAD_NORMAL("badnormal"),
        BAD("bad");
    }
}
