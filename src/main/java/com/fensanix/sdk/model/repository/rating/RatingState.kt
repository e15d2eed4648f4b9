package com.fensanix.sdk.model.repository.rating

import com.fensanix.sdk.model.pojo.rate.RateSettings

/**
 * The rating form: how it looks and where the client is with it.
 */
data class RatingState(
    val rateSettings: RateSettings? = null,
    val ratingFormState: RatingFormState = RatingFormState.Initial,
    /** Whether the site offers the form at all. */
    val isEnabled: Boolean = false
)
