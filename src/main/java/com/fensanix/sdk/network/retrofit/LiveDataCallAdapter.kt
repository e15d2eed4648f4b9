/*
 * Adapts each Retrofit call into a LiveData that runs the call once on the network executor and
 * posts the ApiResponse the factory makes of it.
 */
package com.fensanix.sdk.network.retrofit

import androidx.lifecycle.LiveData
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the call on the network executor once the LiveData gets its first observer.
 */
class LiveDataCallAdapter<R>(
    private val responseType: Type,
    private val schedulers: Schedulers,
    private val responseFactory: ApiResponse.Factory
) : CallAdapter<R, LiveData<ApiResponse<R>>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> =
        object : LiveData<ApiResponse<R>>() {
            // onActive runs each time the observer count rises from zero; the flag keeps the
            // one-shot Call from executing twice.
            private val started = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    schedulers.network.execute {
                        val response = try {
                            responseFactory.create(call.execute())
                        } catch (e: Exception) {
                            responseFactory.create<R>(e)
                        }
                        postValue(response)
                    }
                }
            }
        }
}
