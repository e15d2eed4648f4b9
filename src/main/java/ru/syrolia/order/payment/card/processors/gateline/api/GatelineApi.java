/*
 * Declares the Retrofit calls to the Gateline payment host, each sent as a form-encoded POST and
 * returned as an RxJava Observable of PaydoResponse. A first payment sends full card details, and
 * a repeat charge sends only a saved rebill id and CVV.
 */
package ru.syrolia.order.payment.card.processors.gateline.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import ru.syrolia.order.payment.card.processors.gateline.api.models.PaydoResponse;

public interface GatelineApi {

    /**
     * The form field names must match the server's keys exactly; they mirror the public fields of
     * PaydoRequest.
     */
    @FormUrlEncoded
    @POST("paydo")
    Observable<PaydoResponse> pay(@Field("token") String token,
        @Field("order_cc_number") String cardNumber,
        @Field("order_cc_expiremonth") String expireMonth,
        @Field("order_cc_expireyear") String expireYear,
        @Field("order_client_cardholder") String cardholder,
        @Field("order_cc_cvv") String cvv,
        @Field("webrebill_save") String webrebillSave);

    /**
     * Shares PaydoResponse with pay, so callers check its error, redirect and 3-D Secure flags in
     * the same way.
     */
    @FormUrlEncoded
    @POST("payrebilldo")
    Observable<PaydoResponse> rebill(@Field("token") String token,
        @Field("rid") String rebillId,
        @Field("rebill_cvv") String cvv);

}
