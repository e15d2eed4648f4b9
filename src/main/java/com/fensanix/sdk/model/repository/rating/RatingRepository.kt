package com.fensanix.sdk.model.repository.rating

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.rate.RateSettings

interface RatingRepository {
    val state: RatingState

    val observableState: LiveData<RatingState>

    /** From the site config: whether to offer the form and how it looks. */
    fun setRateSettings(isEnabled: Boolean, rateSettings: RateSettings?)

    /** The server asks for a rating. */
    fun initRatingForm()

    fun setRate(rate: String)

    fun setComment(comment: String)

    fun sendRating()

    /** The client dismissed the form. */
    fun close()

    fun clear()
}
