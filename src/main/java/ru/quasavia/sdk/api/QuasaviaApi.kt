/*
 * Forwards card authorization to the service, passing the body straight through and returning its
 * Single unchanged.
 */
package ru.quasavia.sdk.api

import io.reactivex.Single
import ru.quasavia.sdk.api.models.PaymentRequestBody
import ru.quasavia.sdk.api.models.QuasaviaTransactionResponse

class QuasaviaApi(private val apiService: QuasaviaApiService) {

    fun auth(body: PaymentRequestBody): Single<QuasaviaTransactionResponse> = apiService.auth(body)
}
