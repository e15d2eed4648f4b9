/*
 * Fetches one page of chat history older than the oldest message in the history repository, turns
 * the server's messages into ChatMessage values and adds them to the repository. execute builds
 * the request through NetworkResource, observes it with the given schedulers and reports through
 * onResult whether another page may follow. createRequest builds the URL from the SDK context and
 * shared storage, and maps each server message to a ChatMessage.
 */
package com.fensanix.sdk.support.usecase

import com.fensanix.sdk.api.SdkApi
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.pojo.history.HistoryResult
import com.fensanix.sdk.model.pojo.message.ChatMessage
import com.fensanix.sdk.model.pojo.message.MessageStatus
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.network.resource.NetworkResource
import com.fensanix.sdk.network.resource.Resource
import com.fensanix.sdk.network.resource.observeResult
import com.fensanix.sdk.support.async.Schedulers

/**
 * Loads the page of history older than the oldest message the client has, into the history.
 */
class HistoryUseCase(
    private val sdkContext: SdkContext,
    private val schedulers: Schedulers,
    private val sdkApi: SdkApi,
    private val storage: SharedStorage,
    private val historyRepository: HistoryRepository
) {
    /** Calls [onResult] with whether older messages may remain. */
    fun execute(onResult: (Boolean) -> Unit) {
        // The first message in the repository state is taken as the oldest. With no messages the
        // id is null, and null is passed as it is to getHistory.
        val oldest = historyRepository.state.messages.firstOrNull()?.id
        createRequest(oldest)
            .asLiveData()
            .observeResult(schedulers) { resource ->
                when (resource) {
                    is Resource.Success -> {
                        historyRepository.addMessages(resource.data)
                        // An empty page answers false, meaning no older messages remain. An error
                        // answers true, so more pages still count as possible.
                        onResult(resource.data.isNotEmpty())
                    }
                    is Resource.Error -> onResult(true)
                    is Resource.Loading -> Unit
                }
            }
    }

    private fun createRequest(beforeId: Long?) =
        NetworkResource.Builder<HistoryResult, List<ChatMessage>>(schedulers)
            .createCall {
                sdkApi.getHistory(
                    "${sdkContext.scheme}://${storage.apiHost}/client/${storage.siteId}/${sdkContext.widgetId}/history",
                    beforeId
                )
            }
            .handleResponse { result ->
                result.result?.messages.orEmpty().map {
                    ChatMessage(
                        id = it.msgId,
                        type = it.type,
                        data = it.text,
                        from = it.fromId,
                        createdTs = it.createdTs,
                        status = if (it.from == FROM_CLIENT) {
                            // Client messages up to the last acknowledged id are Seen: with
                            // lastAckMsgId 40, message 40 is Seen and 41 is Sent. Messages from
                            // other senders get no status.
                            if (it.msgId <= storage.lastAckMsgId) MessageStatus.Seen else MessageStatus.Sent
                        } else {
                            null
                        }
                    )
                }
            }
            .build()

    private companion object {
        const val FROM_CLIENT = "client"
    }
}
