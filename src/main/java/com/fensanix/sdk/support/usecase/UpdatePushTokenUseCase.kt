/*
 * Reads the stored push token and the client id at call time, and returns early when the client id
 * or the site id is empty. Otherwise it posts the token, the platform and the app's package name
 * to the push API. The sent flag is updated only when the server answers ok and the stored token
 * is still the one that was posted.
 */
package com.fensanix.sdk.support.usecase

import com.fensanix.sdk.api.PushApi
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.pojo.response.Response
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.network.resource.NetworkResource
import com.fensanix.sdk.network.resource.Resource
import com.fensanix.sdk.network.resource.observeResult
import com.fensanix.sdk.support.async.Schedulers

/**
 * Registers the stored push token for the client once the session has started. A token that was
 * already sent is not sent again; an empty token, which unregisters the device, always is.
 */
class UpdatePushTokenUseCase(
    private val sdkContext: SdkContext,
    private val schedulers: Schedulers,
    private val storage: SharedStorage,
    private val pushApi: PushApi,
    private val profileRepository: ProfileRepository
) {
    fun execute() {
        val token = storage.pushToken
        val clientId = profileRepository.id
        if (clientId.isEmpty() || storage.siteId.isEmpty() || (storage.hasSentPushToken && token.isNotEmpty())) {
            return
        }
        NetworkResource.Builder<Response, Boolean>(schedulers)
            .createCall {
                // Only the part of the client id before the first dot is sent; an id without a dot
                // is sent whole.
                pushApi.postPushToken(
                    storage.siteId,
                    clientId.split(".")[0],
                    mapOf(FIELD_TOKEN to token, FIELD_PLATFORM to PLATFORM, FIELD_PACKAGE to sdkContext.appContext.packageName)
                )
            }
            .handleResponse { it.isOk }
            .build()
            .asLiveData()
            .observeResult(schedulers) { resource ->
                if (resource is Resource.Success && resource.data && token == storage.pushToken) {
                    // Comparing with storage.pushToken drops a stale answer: if the token changed
                    // while the request ran, the flag is left alone, so the next call sends the
                    // new token. Storing isNotEmpty clears the flag after an empty token goes out,
                    // so a later real token is sent again.
                    storage.hasSentPushToken = token.isNotEmpty()
                }
            }
    }

    /**
     * Keys of the request body and the platform value sent with every token.
     */
    private companion object {
        const val FIELD_TOKEN = "token"
        const val FIELD_PLATFORM = "platform"
        const val FIELD_PACKAGE = "package"
        const val PLATFORM = "android"
    }
}
