/*
 * Posts a 3-D Secure result to the payment service and turns the outcome into a
 * QuasaviaThreeDsResponse. postThreeDs packs the ids and both redirect URLs into a JSON md string
 * and calls the service taken from QuasaviaApi. It retries failures once a second and logs each
 * one to DebugService. A redirect ends retrying, and its Location header decides the outcome.
 */
package ru.syrolia.order.payment.quasavia

import android.annotation.SuppressLint
import android.net.Uri
import com.google.gson.Gson
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import retrofit2.HttpException
import ru.quasavia.sdk.api.QuasaviaApi
import ru.quasavia.sdk.api.QuasaviaApiService
import ru.quasavia.sdk.api.models.QuasaviaThreeDsResponse
import ru.quasavia.sdk.api.models.ThreeDsMdData
import ru.quasavia.sdk.api.models.ThreeDsRequestBody
import ru.syrolia.api.ApiAsyncTransformer
import ru.syrolia.debug.DebugService

class ThreeDsMethod {

    companion object {
        private const val THREE_DS_SUCCESS_URL = "https://api.quasavia.ru/threeds/success"
        private const val THREE_DS_FAIL_URL = "https://api.quasavia.ru/threeds/fail"
        private const val MAX_TRY_COUNTS = 30

        @SuppressLint("CheckResult")
        fun postThreeDs(
            quasaviaApi: QuasaviaApi,
            debugService: DebugService,
            saleOrderId: Int,
            transactionId: String, threeDsCallbackId: String, paRes: String,
        ): Single<QuasaviaThreeDsResponse> {
            val threeDsMdData = ThreeDsMdData(transactionId, threeDsCallbackId, THREE_DS_SUCCESS_URL, THREE_DS_FAIL_URL)
            // The md payload carries both redirect URLs, and the error handler below matches the
            // Location header against the same constants.
            val md = Gson().toJson(threeDsMdData)

            // The service is read from the private apiService field of QuasaviaApi by
            // reflection.
            val api = getQuasaviaApi(quasaviaApi)

            return api
                .postThreeDs(ThreeDsRequestBody(md, paRes))
                .compose(ApiAsyncTransformer.single())
                .retryWhen { throwable ->
                    val tryCounts = AtomicInteger()

                    throwable.flatMap {
                        if (it is HttpException) {
                            // A redirect is rethrown at once, with no retry and no log, so that
                            // onErrorReturn can read its Location header.
                            val isRedirect = it.response()?.raw()?.isRedirect!!
                            if (isRedirect) {
                                return@flatMap Flowable.error(it)
                            }
                        }

                        if (tryCounts.incrementAndGet() > MAX_TRY_COUNTS) {
                            debugService.debug(saleOrderId, "QUASAVIA_POST_THREEDS_ERROR_FINAL", it.message)
                            return@flatMap Flowable.error(it)
                        }

                        debugService.debug(saleOrderId, "QUASAVIA_POST_THREEDS_ERROR", it.message)
                        // Emitting after the one-second timer resubscribes upstream, so the POST
                        // is sent again.
                        return@flatMap Flowable.timer(1, TimeUnit.SECONDS)
                    }
                }
                .map {
                    // Any successful response counts as success; its body is ignored.
                    QuasaviaThreeDsResponse(true, "", 0)
                }.onErrorReturn {
                    if (it is HttpException) {
                        val isRedirect = it.response()?.raw()?.isRedirect!!
                        if (isRedirect) {
                            val redirectValue = it.response()?.raw()?.header("Location")
                            // A fail redirect such as the fail URL plus
                            // ?CardHolderMessage=Declined&ReasonCode=5051 yields (false,
                            // "Declined", 5051); a missing or non-numeric ReasonCode gives null.
                            if (redirectValue != null && redirectValue.startsWith(THREE_DS_FAIL_URL)) {
                                val parseUri = Uri.parse(redirectValue)
                                val cardHolderMessage = parseUri.getQueryParameter("CardHolderMessage")
                                val reasonCodeStr = parseUri.getQueryParameter("ReasonCode")
                                val reasonCode = reasonCodeStr?.toIntOrNull()

                                return@onErrorReturn QuasaviaThreeDsResponse(false, cardHolderMessage ?: "", reasonCode)
                            } else if (redirectValue != null && redirectValue.startsWith(THREE_DS_SUCCESS_URL)) {
                                return@onErrorReturn QuasaviaThreeDsResponse(true, null, 0)
                            }

                            // A redirect to any other location, or one with no Location header,
                            // fails with a null message and a null reason code.
                            return@onErrorReturn QuasaviaThreeDsResponse(false, null, null)
                        }
                    }

                    // Non-HTTP errors, non-redirect HTTP errors and errors past the retry limit
                    // all end here.
                    return@onErrorReturn QuasaviaThreeDsResponse(false, null, 0)
                }
        }

        private fun getQuasaviaApi(quasaviaApi: QuasaviaApi): QuasaviaApiService {
            return try {
                // The field is looked up by name on the runtime class. Any failure, including a
                // bad cast, is wrapped in a RuntimeException thrown from postThreeDs before the
                // Single is built.
                val apiServiceField = quasaviaApi.javaClass.getDeclaredField("apiService")
                apiServiceField.isAccessible = true
                apiServiceField.get(quasaviaApi) as QuasaviaApiService
            } catch (e: Throwable) {
                throw RuntimeException(e)
            }
        }
    }
}
