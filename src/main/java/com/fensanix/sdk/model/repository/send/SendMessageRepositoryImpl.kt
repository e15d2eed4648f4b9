/*
 * Holds messages sent but not yet confirmed in an immutable map keyed by local id. Each change
 * swaps in a new map and publishes it under the instance lock. Confirmation takes the entry out
 * and hands it, with the server id, to the history repository.
 */
package com.fensanix.sdk.model.repository.send

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.message.ChatMessage
import com.fensanix.sdk.model.pojo.message.MessageStatus
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData

class SendMessageRepositoryImpl(
    private val schedulers: Schedulers,
    private val profileRepository: ProfileRepository,
    private val historyRepository: HistoryRepository
) : SendMessageRepository {
    private val state = StateLiveData(SendMessageState())
    private var messages: Map<String, ChatMessage> = emptyMap()

    override val observableState: LiveData<SendMessageState> get() = state

    @Synchronized
    override fun addMessage(localId: String, message: ChatMessage) {
        // Stamps the sender with the profile id and the status Sending; a repeated local id
        // replaces the earlier entry.
        update(messages + (localId to message.copy(from = profileRepository.id, status = MessageStatus.Sending)))
    }

    @Synchronized
    override fun confirmMessage(localId: String, msgId: Long) {
        // An unknown or already confirmed local id is ignored, so a repeated confirmation adds
        // nothing to history.
        val message = messages[localId] ?: return
        update(messages - localId)
        historyRepository.addMessages(listOf(message.copy(id = msgId, status = MessageStatus.Sent)))
    }

    @Synchronized
    override fun clear() = update(emptyMap())

    private fun update(newMessages: Map<String, ChatMessage>) {
        messages = newMessages
        state.setValue(SendMessageState(newMessages))
    }
}
