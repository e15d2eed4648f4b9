package com.fensanix.sdk.api

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.file.AccessResponse
import com.fensanix.sdk.network.response.ApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

internal interface MediaApi {
    /** Checks that a file of the chat can still be fetched. */
    @HEAD
    fun checkFile(@Url url: String): LiveData<ApiResponse<Void>>

    /** Asks the files host for a signed upload form. */
    @GET
    fun getAccess(@Url url: String): LiveData<ApiResponse<AccessResponse>>

    /** Posts a file with the fields of its upload form. */
    @Multipart
    @POST
    fun uploadFile(
        @Url url: String,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part
    ): LiveData<ApiResponse<Void>>
}
