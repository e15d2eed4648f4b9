package com.fensanix.sdk.api

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.response.Response
import com.fensanix.sdk.network.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PushApi {
    /** Registers the device's push token for the client; an empty token unregisters it. */
    @POST("push/token/{site_id}/{client_id}")
    fun postPushToken(
        @Path("site_id") siteId: String,
        @Path("client_id") clientId: String,
        @Body body: Map<String, String>
    ): LiveData<ApiResponse<Response>>

    /** Confirms that a push reached the device. */
    @POST("push/delivery/{site_id}/{client_id}/{push_id}")
    fun postPushDelivery(
        @Path("site_id") siteId: String,
        @Path("client_id") clientId: String,
        @Path("push_id") pushId: String
    ): LiveData<ApiResponse<Response>>
}
