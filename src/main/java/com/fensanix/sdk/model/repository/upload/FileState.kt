package com.fensanix.sdk.model.repository.upload

/**
 * A file the client is sending: where it is on the device, its size and how the upload goes.
 */
data class FileState(
    val uri: String,
    val name: String,
    val size: Long,
    val mimeType: String,
    val uploadState: UploadState
)
