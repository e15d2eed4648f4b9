package com.fensanix.sdk.model.repository.upload

sealed class UploadState {
    /** [size] bytes are sent so far. */
    class Uploading(val size: Long) : UploadState()

    class Error(val errorMessage: String) : UploadState()
}
