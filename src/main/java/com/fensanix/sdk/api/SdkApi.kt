package com.fensanix.sdk.api

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.config.Config
import com.fensanix.sdk.model.pojo.history.HistoryResult
import com.fensanix.sdk.network.response.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface SdkApi {
    /** Site configuration of the widget. */
    @GET("sdk/v1/{widget_id}/config")
    fun getConfig(@Path("widget_id") widgetId: String): LiveData<ApiResponse<Config>>

    /**
     * Messages of the client's chat older than the given id, or the latest ones when it is null.
     * The url points at the API host of the site; the
     * client's token is added by the HTTP client.
     */
    @GET
    fun getHistory(
        @Url url: String,
        @Query("before_id") beforeId: Long?
    ): LiveData<ApiResponse<HistoryResult>>
}
