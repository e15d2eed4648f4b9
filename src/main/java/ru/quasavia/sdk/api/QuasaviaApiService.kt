package ru.quasavia.sdk.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import ru.quasavia.sdk.api.models.PaymentRequestBody
import ru.quasavia.sdk.api.models.QuasaviaTransactionResponse
import ru.quasavia.sdk.api.models.ThreeDsRequestBody

interface QuasaviaApiService {

    @POST("payments/cards/auth")
    fun auth(@Body body: PaymentRequestBody): Single<QuasaviaTransactionResponse>

    /**
     * The answer is a redirect to the success or fail URL given in the MD data; redirects are not
     * followed, so it arrives as an HttpException.
     */
    @POST("payments/threeds")
    fun postThreeDs(@Body body: ThreeDsRequestBody): Single<ResponseBody>
}
