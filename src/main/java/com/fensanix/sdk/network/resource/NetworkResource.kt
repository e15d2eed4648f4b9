package com.fensanix.sdk.network.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers

/**
 * One API call and the handling of its answer. The call starts when the LiveData from
 * [asLiveData] is first observed; the answer is handled on the io executor.
 */
class NetworkResource<RequestType, ResultType> private constructor(
    private val schedulers: Schedulers,
    createCall: () -> LiveData<ApiResponse<RequestType>>,
    private val handleResponse: (RequestType) -> ResultType,
    private val handleEmpty: (() -> ResultType)?
) {
    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        result.postValue(Resource.Loading())
        val source = createCall()
        result.addSource(source) { response ->
            result.removeSource(source)
            when (response) {
                is ApiResponse.Success -> schedulers.io.execute {
                    result.postValue(Resource.Success(handleResponse(response.body)))
                }
                is ApiResponse.Empty -> {
                    val onEmpty = handleEmpty
                    if (onEmpty == null) {
                        result.postValue(Resource.Error("Empty response"))
                    } else {
                        schedulers.io.execute { result.postValue(Resource.Success(onEmpty())) }
                    }
                }
                is ApiResponse.Error -> result.postValue(Resource.Error(response.errorMessage))
                null -> result.postValue(Resource.Error("No response"))
            }
        }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    class Builder<RequestType, ResultType>(private val schedulers: Schedulers) {
        private var createCall: (() -> LiveData<ApiResponse<RequestType>>)? = null
        private var handleResponse: ((RequestType) -> ResultType)? = null
        private var handleEmpty: (() -> ResultType)? = null

        fun createCall(call: () -> LiveData<ApiResponse<RequestType>>) = apply { createCall = call }

        fun handleResponse(handler: (RequestType) -> ResultType) = apply { handleResponse = handler }

        /** What a successful answer without a body yields; without it such an answer is an error. */
        fun handleEmpty(handler: () -> ResultType) = apply { handleEmpty = handler }

        fun build(): NetworkResource<RequestType, ResultType> = NetworkResource(
            schedulers,
            checkNotNull(createCall) { "createCall is not set" },
            checkNotNull(handleResponse) { "handleResponse is not set" },
            handleEmpty
        )
    }
}

/**
 * Observes the resource on the main thread until it is loaded or has failed, then hands the
 * result to [onResult] and stops observing.
 */
fun <T> LiveData<Resource<T>>.observeResult(schedulers: Schedulers, onResult: (Resource<T>) -> Unit) {
    val liveData = this
    schedulers.ui.execute {
        liveData.observeForever(object : androidx.lifecycle.Observer<Resource<T>> {
            override fun onChanged(value: Resource<T>) {
                if (value is Resource.Loading) {
                    return
                }
                liveData.removeObserver(this)
                onResult(value)
            }
        })
    }
}
