/*
 * Checks whether a chat file can be fetched and reports the outcome through a new LiveData for
 * each call: Loading first, then one final state built from the first response of the check.
 */
package com.fensanix.sdk.model.repository.media

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.fensanix.sdk.api.MediaApi
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers

internal class MediaRepositoryImpl(
    private val api: MediaApi,
    private val schedulers: Schedulers
) : MediaRepository {

    override fun getMediaItemState(url: String, fileName: String): LiveData<MediaItemState> {
        val result = MediatorLiveData<MediaItemState>()
        result.postValue(MediaItemState.Loading)
        val source = api.checkFile(url)
        // MediatorLiveData.addSource must be called on the main thread, so the subscription runs
        // on the ui scheduler.
        schedulers.ui.execute {
            result.addSource(source) { response ->
                result.removeSource(source)
                result.value = when (response) {
                    is ApiResponse.Error ->
                        if (response.code == HTTP_NOT_FOUND || response.code == HTTP_FORBIDDEN) {
                            MediaItemState.Unavailable(fileName)
                        } else {
                            MediaItemState.Error(response.errorMessage)
                        }
                    else -> MediaItemState.Success(url, fileName)
                }
            }
        }
        return result
    }

    private companion object {
        const val HTTP_FORBIDDEN = 403
        const val HTTP_NOT_FOUND = 404
    }
}
