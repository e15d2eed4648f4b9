/*
 * Drives the rating form through RatingFormState inside RatingState: Initial until the server asks
 * for a rating, Ready once the form is offered, Draft while a grade and comment are chosen, and
 * Sent after the transmitter accepts the rating. The site settings decide whether the form may
 * open, and they survive clear. Every transition runs under the instance lock and publishes the
 * new state to both the property and the LiveData.
 */
package com.fensanix.sdk.model.repository.rating

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.rate.RateSettings
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.socket.transmitter.Transmitter
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RatingRepositoryImpl(
    private val schedulers: Schedulers,
    private val storage: SharedStorage,
    private val transmitter: Transmitter,
    moshi: Moshi
) : RatingRepository {
    private val mapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
    )

    @Volatile
    override var state: RatingState = RatingState()
        private set

    private val stateLiveData = StateLiveData(state)

    override val observableState: LiveData<RatingState> get() = stateLiveData

    @Synchronized
    override fun setRateSettings(isEnabled: Boolean, rateSettings: RateSettings?) {
        update(state.copy(isEnabled = isEnabled, rateSettings = rateSettings))
    }

    @Synchronized
    override fun initRatingForm() {
        // When the form is disabled, a request for a rating is ignored and the state stays as it
        // is.
        if (state.isEnabled) {
            update(state.copy(ratingFormState = RatingFormState.Ready))
        }
    }

    @Synchronized
    override fun setRate(rate: String) {
        // Changing the grade keeps a comment already written. From any other state, including
        // Initial or Sent, the comment starts empty.
        val comment = (state.ratingFormState as? RatingFormState.Draft)?.comment ?: ""
        update(state.copy(ratingFormState = RatingFormState.Draft(rate, comment)))
    }

    @Synchronized
    override fun setComment(comment: String) {
        // A comment typed before a grade is chosen is dropped, because there is no draft to hold
        // it.
        val draft = state.ratingFormState as? RatingFormState.Draft ?: return
        update(state.copy(ratingFormState = RatingFormState.Draft(draft.rate, comment)))
    }

    @Synchronized
    override fun sendRating() {
        val draft = state.ratingFormState as? RatingFormState.Draft ?: return
        // Example: grade "good" with no comment goes out as JSON with rate "good" and an empty
        // comment.
        val data = mapAdapter.toJson(mapOf(FIELD_RATE to draft.rate, FIELD_COMMENT to draft.comment))
        // If the transmitter refuses the message, the draft stays so the client can send it again.
        if (transmitter.sendMessage(SocketMessage(type = TYPE_RATE, data = data))) {
            update(state.copy(ratingFormState = RatingFormState.Sent(draft.rate)))
        }
    }

    @Synchronized
    override fun close() {
        // Closing returns to Initial from any state, including after a rating was sent.
        update(state.copy(ratingFormState = RatingFormState.Initial))
    }

    @Synchronized
    override fun clear() {
        // Keeps the site's rating settings and enabled flag and resets everything else to the
        // RatingState defaults.
        update(RatingState(rateSettings = state.rateSettings, isEnabled = state.isEnabled))
    }

    private fun update(newState: RatingState) {
        state = newState
        stateLiveData.setValue(newState)
    }

    private companion object {
        const val TYPE_RATE = "atom/chat.rate"
        const val FIELD_RATE = "rate"
        const val FIELD_COMMENT = "comment"
    }
}
