/*
 * Keeps the chat messages as one list sorted by id and tracks read progress, storing the last
 * read, last acknowledged and newest agent message ids in shared storage. ProfileRepository.isMe
 * decides whether a message is the client's own, so until the profile id is known every message
 * counts as an agent's. Each change builds a new HistoryState under the instance lock and
 * publishes it to both the property and the LiveData.
 */
package com.fensanix.sdk.model.repository.history

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.message.ChatMessage
import com.fensanix.sdk.model.pojo.message.MessageStatus
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData

class HistoryRepositoryImpl(
    private val schedulers: Schedulers,
    private val storage: SharedStorage,
    private val profileRepository: ProfileRepository
) : HistoryRepository {
    private val stateLiveData = StateLiveData(HistoryState(lastReadMsgId = storage.lastReadMsgId))

    @Volatile
    override var state: HistoryState = HistoryState(lastReadMsgId = storage.lastReadMsgId)
        private set

    override val observableState: LiveData<HistoryState> get() = stateLiveData

    @Synchronized
    override fun addMessages(messages: List<ChatMessage>) {
        if (messages.isEmpty()) {
            return
        }
        // Old messages go in first, so a new message with an existing id replaces the old one.
        // Sorting afterwards keeps id order whatever the order of arrival.
        val byId = LinkedHashMap<Long, ChatMessage>()
        state.messages.forEach { byId[it.id] = it }
        messages.forEach { byId[it.id] = it }
        val merged = byId.values.sortedBy { it.id }
        // A message from an agent newer than what the client has read leaves the chat unread.
        val hasUnread = merged.any { it.id > state.lastReadMsgId && !profileRepository.isMe(it.from) }
        val lastUnread = merged.lastOrNull { !profileRepository.isMe(it.from) }?.id
        // Only ever raises the stored id, so a page of older history leaves it as it is.
        if (lastUnread != null && lastUnread > storage.lastUnreadMsgId) {
            storage.lastUnreadMsgId = lastUnread
        }
        // Once set, the unread flag stays set here even if this batch holds no newer agent
        // message; only markAsRead or setHasUnreadMessages clears it.
        update(state.copy(messages = merged, hasUnreadMessages = state.hasUnreadMessages || hasUnread))
    }

    @Synchronized
    override fun markAsSeen(msgId: Long) {
        storage.lastAckMsgId = msgId
        // Example: for msgId 10, the client's messages 8 and 10 become Seen and an agent's message
        // 9 is unchanged.
        update(state.copy(messages = state.messages.map {
            if (it.id <= msgId && profileRepository.isMe(it.from)) it.copy(status = MessageStatus.Seen) else it
        }))
    }

    @Synchronized
    override fun markAsRead(msgId: Long) {
        // Reading never moves backwards: with 15 already read, markAsRead(12) does nothing.
        if (msgId <= state.lastReadMsgId) {
            return
        }
        storage.lastReadMsgId = msgId
        val hasUnread = state.messages.any { it.id > msgId && !profileRepository.isMe(it.from) }
        update(state.copy(lastReadMsgId = msgId, hasUnreadMessages = hasUnread))
    }

    @Synchronized
    override fun setHasUnreadMessages(hasUnreadMessages: Boolean) {
        update(state.copy(hasUnreadMessages = hasUnreadMessages))
    }

    @Synchronized
    override fun clear() {
        // Resets the in-memory state to defaults, including lastReadMsgId 0. The ids in shared
        // storage are left as they are.
        update(HistoryState())
    }

    private fun update(newState: HistoryState) {
        state = newState
        stateLiveData.setValue(newState)
    }
}
