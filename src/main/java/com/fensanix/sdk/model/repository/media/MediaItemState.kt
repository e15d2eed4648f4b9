package com.fensanix.sdk.model.repository.media

/**
 * Availability of a file of the chat.
 */
sealed class MediaItemState {
    object Initial : MediaItemState()

    object Loading : MediaItemState()

    class Success(val url: String, val fileName: String) : MediaItemState()

    /** The file is gone from the files host. */
    class Unavailable(val fileName: String) : MediaItemState()

    class Error(val message: String) : MediaItemState()
}
