/*
 * Uploads files in two network steps: it asks the files host for signed access, then posts the
 * file as a multipart form to the URL that the access gives. Each file's progress or error is kept
 * in the observed state. Every change goes through update, which replaces the whole state under
 * the instance lock. Files leave the list only on a successful upload, on remove or on clear.
 */
package com.fensanix.sdk.model.repository.upload

import android.net.Uri
import androidx.lifecycle.LiveData
import com.fensanix.sdk.api.MediaApi
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.pojo.file.AccessResponse
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.network.resource.NetworkResource
import com.fensanix.sdk.network.resource.Resource
import com.fensanix.sdk.network.resource.observeResult
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink

internal class UploadRepositoryImpl(
    private val sdkContext: SdkContext,
    private val schedulers: Schedulers,
    private val api: MediaApi,
    private val storage: SharedStorage
) : UploadRepository {
    private val stateLiveData = StateLiveData(UploadRepositoryState())

    /**
     * Volatile so that readers of state outside the lock see the latest value written by update.
     */
    @Volatile
    override var state: UploadRepositoryState = UploadRepositoryState()
        private set

    override val observableState: LiveData<UploadRepositoryState> get() = stateLiveData

    override fun setCanUploadFile(canUploadFile: Boolean) = update { it.copy(canUploadFile = canUploadFile) }

    override fun upload(
        uri: String,
        name: String,
        size: Long,
        mimeType: String,
        onUploaded: (FileState, String) -> Unit
    ) {
        val file = FileState(uri, name, size, mimeType, UploadState.Uploading(0L))
        // Drops any earlier entry for the same URI before appending, so a repeated upload appears
        // once, at the end of the list.
        update { current -> current.copy(files = current.files.filter { it.uri != uri } + file) }
        // The file is added before this check so that a refused upload still shows in the list
        // with its error.
        if (!state.canUploadFile) {
            setUploadState(uri, UploadState.Error(ERROR_FILE_TRANSFER_DISABLED))
            return
        }
        val accessUrl = "${sdkContext.scheme}://${storage.filesHost}/api/v1/access/${storage.siteId}/${sdkContext.widgetId}"
        NetworkResource.Builder<AccessResponse, AccessResponse>(schedulers)
            .createCall { api.getAccess(accessUrl) }
            .handleResponse { it }
            .build()
            .asLiveData()
            .observeResult(schedulers) { resource ->
                when (resource) {
                    is Resource.Success -> send(file, resource.data, onUploaded)
                    is Resource.Error -> setUploadState(uri, UploadState.Error(resource.message))
                    is Resource.Loading -> Unit
                }
            }
    }

    private fun send(file: FileState, access: AccessResponse, onUploaded: (FileState, String) -> Unit) {
        // When the server refuses access, the file stays in the list marked with no_access.
        if (!access.isOk) {
            setUploadState(file.uri, UploadState.Error(ERROR_NO_ACCESS))
            return
        }
        val textType = "text/plain".toMediaTypeOrNull()
        val fields = mapOf(
            "key" to access.key,
            "policy" to access.policy,
            "x-amz-credential" to access.credential,
            "x-amz-algorithm" to access.algorithm,
            "x-amz-date" to access.date,
            "x-amz-signature" to access.signature
        ).mapValues { it.value.toRequestBody(textType) }
        // Progress is reported from inside writeTo, while the body is being sent.
        val body = ContentRequestBody(file) { sent -> setUploadState(file.uri, UploadState.Uploading(sent)) }
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        // The upload answer has no body the code needs. Without handleEmpty, a bodiless success,
        // which the response factory turns into Empty, would end as an "Empty response" error.
        NetworkResource.Builder<Void, Unit>(schedulers)
            .createCall { api.uploadFile(access.url, fields, part) }
            .handleResponse { }
            .handleEmpty { }
            .build()
            .asLiveData()
            .observeResult(schedulers) { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Removed before the callback runs, so the callback already sees the list
                        // without this file.
                        remove(file.uri)
                        // Example: url base/ and key up/${filename} with file name a b.png give
                        // base/up/a%20b.png; trailing slashes on the url are trimmed so that
                        // exactly one slash joins the two parts.
                        onUploaded(file, access.url.trimEnd('/') + "/" + fileKey(access.key, file.name))
                    }
                    is Resource.Error -> setUploadState(file.uri, UploadState.Error(resource.message))
                    is Resource.Loading -> Unit
                }
            }
    }

    /**
     * The key the upload was stored under: as in S3's POST forms, a ${filename} in the form's
     * key stands for the name of the uploaded file.
     */
    private fun fileKey(key: String, fileName: String): String =
        key.replace(FILENAME_PLACEHOLDER, Uri.encode(fileName))

    override fun remove(uri: String) = update { current -> current.copy(files = current.files.filter { it.uri != uri }) }

    override fun clear() = update { it.copy(files = emptyList()) }

    /**
     * Updates for a URI no longer in the list, such as late progress after removal, change
     * nothing.
     */
    private fun setUploadState(uri: String, uploadState: UploadState) = update { current ->
        current.copy(files = current.files.map { if (it.uri == uri) it.copy(uploadState = uploadState) else it })
    }

    /**
     * Read, transform and write happen under one lock, so concurrent progress, error and removal
     * updates cannot overwrite each other.
     */
    @Synchronized
    private fun update(transform: (UploadRepositoryState) -> UploadRepositoryState) {
        state = transform(state)
        stateLiveData.setValue(state)
    }

    /** Streams the file from its content URI and reports the bytes written. */
    private inner class ContentRequestBody(
        private val file: FileState,
        private val onProgress: (Long) -> Unit
    ) : RequestBody() {
        override fun contentType(): MediaType? = file.mimeType.toMediaTypeOrNull()

        override fun contentLength(): Long = file.size

        override fun writeTo(sink: BufferedSink) {
            // A null stream becomes a FileNotFoundException, which fails the running call.
            val input = sdkContext.appContext.contentResolver.openInputStream(Uri.parse(file.uri))
                ?: throw java.io.FileNotFoundException(file.uri)
            input.use { stream ->
                val buffer = ByteArray(BUFFER_SIZE)
                // Each writeTo call counts from zero and progress is cumulative; for example, a
                // 20000-byte file read in full buffers reports 8192, 16384, then 20000.
                var sent = 0L
                while (true) {
                    val read = stream.read(buffer)
                    if (read < 0) {
                        break
                    }
                    sink.write(buffer, 0, read)
                    sent += read
                    onProgress(sent)
                }
            }
        }
    }

    private companion object {
        const val BUFFER_SIZE = 8192
        const val ERROR_FILE_TRANSFER_DISABLED = "filetransfer_disabled"
        const val ERROR_NO_ACCESS = "no_access"
        /**
         * Escaped so that the constant holds the literal text ${filename} instead of a Kotlin
         * string template.
         */
        const val FILENAME_PLACEHOLDER = "\${filename}"
    }
}
