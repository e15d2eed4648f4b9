package com.fensanix.sdk.model.repository.media

import androidx.lifecycle.LiveData

interface MediaRepository {
    /** Checks that the file at [url] can be fetched. */
    fun getMediaItemState(url: String, fileName: String): LiveData<MediaItemState>
}
