package com.fensanix.sdk.model.repository.rating

/**
 * Progress of the rating form.
 */
sealed class RatingFormState {
    /** Not offered. */
    object Initial : RatingFormState()

    /** Offered, nothing chosen yet. */
    object Ready : RatingFormState()

    /** A grade is chosen and maybe a comment written, not sent yet. */
    class Draft(val rate: String, val comment: String) : RatingFormState()

    class Sent(val rate: String) : RatingFormState()
}
