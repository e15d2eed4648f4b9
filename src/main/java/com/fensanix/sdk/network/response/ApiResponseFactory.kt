/*
 * Maps Retrofit responses and call exceptions onto the three ApiResponse cases, choosing Empty
 * over Success whenever there is no body to hand on.
 */
package com.fensanix.sdk.network.response

import com.fensanix.sdk.network.retrofit.error.ErrorResponse
import com.fensanix.sdk.network.retrofit.error.JivoApiException
import com.squareup.moshi.Moshi

/**
 * Builds [ApiResponse]s. An error body in the API's format is read for its violations; any other
 * error body is reported as it came.
 */
class ApiResponseFactory(moshi: Moshi) : ApiResponse.Factory {
    private val errorAdapter = moshi.adapter(ErrorResponse::class.java)

    override fun <T> create(response: retrofit2.Response<T>): ApiResponse<T> {
        if (response.isSuccessful) {
            val body = response.body()
            // A 204 counts as Empty even if a body object was produced.
            return if (body == null || response.code() == HTTP_NO_CONTENT) {
                ApiResponse.Empty()
            } else {
                ApiResponse.Success(body)
            }
        }
        val errorBody = response.errorBody()?.string()
        // An absent or empty error body falls back to the HTTP status message.
        val message = if (errorBody.isNullOrEmpty()) {
            response.message()
        } else {
            // Error JSON that does not parse falls back to the raw body text.
            val error = try {
                errorAdapter.fromJson(errorBody)
            } catch (e: Exception) {
                null
            }
            if (error != null) JivoApiException(error.violationList).localizedMessage else errorBody
        }
        return ApiResponse.Error(response.code(), message)
    }

    /**
     * Failures without a response get code -1 and the exception message, or its toString when
     * there is no message.
     */
    override fun <T> create(error: Throwable): ApiResponse<T> =
        ApiResponse.Error(NO_CODE, error.message ?: error.toString())

    private companion object {
        const val HTTP_NO_CONTENT = 204
        const val NO_CODE = -1
    }
}
