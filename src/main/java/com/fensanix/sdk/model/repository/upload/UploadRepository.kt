package com.fensanix.sdk.model.repository.upload

import androidx.lifecycle.LiveData

/**
 * Files the client is sending. A file leaves the list once it is uploaded.
 */
interface UploadRepository {
    val state: UploadRepositoryState

    val observableState: LiveData<UploadRepositoryState>

    /** From the site config: whether the site accepts files. */
    fun setCanUploadFile(canUploadFile: Boolean)

    /** Uploads the file and hands the URL it got to [onUploaded]. */
    fun upload(uri: String, name: String, size: Long, mimeType: String, onUploaded: (FileState, String) -> Unit)

    fun remove(uri: String)

    fun clear()
}

data class UploadRepositoryState(
    val canUploadFile: Boolean = false,
    val files: List<FileState> = emptyList()
)
