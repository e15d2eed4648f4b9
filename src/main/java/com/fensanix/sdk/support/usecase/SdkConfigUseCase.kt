/*
 * Fetches the widget's config with sdkApi.getConfig for sdkContext.widgetId through a
 * NetworkResource on the given schedulers, and observes the result. On success, apply writes the
 * site id and three hosts into SharedStorage and passes the upload and rating settings to their
 * repositories, and then onSuccess runs. On failure, the message goes to lastError and then to
 * onError. Results that arrive after the socket service is no longer alive are dropped, so neither
 * callback runs.
 */
package com.fensanix.sdk.support.usecase

import com.fensanix.sdk.api.SdkApi
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.pojo.config.Config
import com.fensanix.sdk.model.repository.rating.RatingRepository
import com.fensanix.sdk.model.repository.upload.UploadRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.network.resource.NetworkResource
import com.fensanix.sdk.network.resource.Resource
import com.fensanix.sdk.network.resource.observeResult
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.support.async.Schedulers

/**
 * Loads the site config of the widget and spreads it: hosts into storage, file transfer into the
 * upload repository, the rating form into the rating repository.
 */
class SdkConfigUseCase(
    private val sdkContext: SdkContext,
    private val schedulers: Schedulers,
    private val storage: SharedStorage,
    private val sdkApi: SdkApi,
    private val service: JivoWebSocketService,
    private val uploadRepository: UploadRepository,
    private val ratingRepository: RatingRepository
) {
    /**
     * Reads storage only, so it reports whatever an earlier apply stored there, not whether a load
     * is running now.
     */
    val isConfigLoaded: Boolean
        get() = storage.siteId.isNotEmpty() && storage.chatserverHost.isNotEmpty()

    /** Message of the last failed load. */
    var lastError: String = ""
        private set

    /**
     * Each call starts a new request and a new observer. Loading updates are ignored; only a
     * success or an error reaches the callbacks.
     */
    fun execute(onSuccess: () -> Unit, onError: (String) -> Unit) {
        // The response handler is the identity, so the Config from the API is also the result.
        NetworkResource.Builder<Config, Config>(schedulers)
            .createCall { sdkApi.getConfig(sdkContext.widgetId) }
            .handleResponse { it }
            .build()
            .asLiveData()
            .observeResult(schedulers) { resource ->
                if (!service.isAlive) {
                    // With the service stopped, nothing is stored and no callback runs, so a
                    // caller waiting for one gets no answer.
                    return@observeResult
                }
                when (resource) {
                    is Resource.Success -> {
                        // Storage is written before onSuccess, so the callback already sees the
                        // new hosts and isConfigLoaded reflects them.
                        apply(resource.data)
                        onSuccess()
                    }
                    is Resource.Error -> {
                        // Set before onError so that code run from the callback can read it as
                        // well.
                        lastError = resource.message
                        onError(resource.message)
                    }
                    is Resource.Loading -> Unit
                }
            }
    }

    private fun apply(config: Config) {
        storage.siteId = config.siteId
        storage.chatserverHost = config.chatserverHost
        storage.apiHost = config.apiHost
        storage.filesHost = config.filesHost
        // A null license counts as false, so uploads are allowed only when the config says true.
        uploadRepository.setCanUploadFile(config.license == true)
        // A null showRateForm counts as 0. For example, 1 enables the form, while 0 or a negative
        // value disables it; rateSettings is passed on either way.
        ratingRepository.setRateSettings((config.showRateForm ?: 0) > 0, config.rateSettings)
    }
}
