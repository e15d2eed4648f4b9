/*
 * Used by Retrofit for API methods that return LiveData: it unwraps LiveData<ApiResponse<T>> to T
 * and hands T to a LiveDataCallAdapter.
 */
package com.fensanix.sdk.network.retrofit

import androidx.lifecycle.LiveData
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets API methods return LiveData<ApiResponse<T>>.
 */
class LiveDataCallAdapterFactory(
    private val schedulers: Schedulers,
    private val responseFactory: ApiResponse.Factory
) : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) {
            // Other return types are declined so that Retrofit can try its other adapter
            // factories.
            return null
        }
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        // A LiveData of anything else, or a raw ApiResponse, fails with IllegalArgumentException
        // when Retrofit sets up the method.
        require(getRawType(observableType) == ApiResponse::class.java) { "type must be an ApiResponse" }
        require(observableType is ParameterizedType) { "ApiResponse must be parameterized" }
        val bodyType = getParameterUpperBound(0, observableType)
        return LiveDataCallAdapter<Any>(bodyType, schedulers, responseFactory)
    }
}
