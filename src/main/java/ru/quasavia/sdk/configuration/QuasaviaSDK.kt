/*
 * createApi builds a new OkHttp client and Retrofit service on every call, sharing nothing between
 * calls, and wraps the generated QuasaviaApiService in QuasaviaApi. Every request carries basic
 * authentication and times out after 30 seconds; bodies go through Gson, and calls come back as
 * RxJava2 types.
 */
package ru.quasavia.sdk.configuration

import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.quasavia.sdk.api.QuasaviaApi
import ru.quasavia.sdk.api.QuasaviaApiService
import java.util.concurrent.TimeUnit

class QuasaviaSDK {

    companion object {
        private const val API_URL = "https://api.quasavia.ru/"

        /**
         * The public id identifies the merchant to the payment API, as the user name of basic
         * authentication. Redirects are not followed: the 3-D Secure answer is read from them.
         */
        fun createApi(publicId: String): QuasaviaApi {
            // Credentials.basic(publicId, "") gives "Basic " plus the base64 of "publicId:";
            // header() replaces any Authorization the request already had.
            val client = OkHttpClient.Builder()
                .followRedirects(false)
                .followSslRedirects(false)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("Authorization", Credentials.basic(publicId, ""))
                            .build()
                    )
                }
                .build()
            // The host comes from the system property that also builds ThreeDsDialogFragment's
            // TERM_URL, else API_URL; Retrofit refuses a base URL whose path does not end in "/".
            val service = Retrofit.Builder()
                .baseUrl(System.getProperty("ru.quasavia.sdk.host", API_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(QuasaviaApiService::class.java)
            return QuasaviaApi(service)
        }
    }
}
