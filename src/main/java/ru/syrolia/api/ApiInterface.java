/*
 * Declares the backend endpoints for Retrofit: each annotation gives the HTTP verb and a path
 * without a leading "/", which Retrofit appends to the base URL's own path. Single methods yield
 * one decoded body, and Completable ones report only success or failure. With Retrofit's RxJava2
 * adapter, a non-2xx reply arrives as an HttpException error. Each {name} segment takes its @Path
 * argument URL-encoded, and a null value there makes Retrofit throw before sending.
 */
package ru.syrolia.api;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import ru.syrolia.api.common.Access;
import ru.syrolia.api.users.auth.AuthResponse;
import ru.syrolia.api.users.auth.GoogleAuthRequest;
import ru.syrolia.api.users.auth.VkAuthRequest;
import ru.syrolia.api.users.auth.phone.AuthSmsRequest;
import ru.syrolia.api.users.auth.phone.CheckPhoneRequest;
import ru.syrolia.api.users.auth.phone.PhoneCountry;
import ru.syrolia.api.users.info.UserInfoResponse;
import ru.syrolia.common.search.AnotherServiceAskRequest;
import ru.syrolia.instructions.api.Instruction;
import ru.syrolia.models.OrderCancelRequest;
import ru.syrolia.order.api.accept.AcceptRequest;
import ru.syrolia.order.api.accept.AcceptResponse;
import ru.syrolia.order.api.payment.PaymentStatusRequest;
import ru.syrolia.order.api.payment.PaymentStatusResponse;
import ru.syrolia.order.api.payment.card.PaymentRequest;
import ru.syrolia.order.api.payment.card.PaymentResponse;
import ru.syrolia.order.api.payment.google.GoogleInitRequest;
import ru.syrolia.order.api.payment.google.GoogleInitResponse;
import ru.syrolia.order.api.payment.google.GooglePaymentRequest;
import ru.syrolia.order.api.payment.google.GooglePaymentResponse;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewRequest;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewResponse;
import ru.syrolia.order.payment.quasavia.api.PaymentWithCardRequest;
import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.ui.UpdatePersonContactsDialog;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.railways.api.RailwayCarsRequest;
import ru.syrolia.railways.api.RailwayCarsResponse;
import ru.syrolia.railways.api.RailwayRouteResponce;
import ru.syrolia.railways.api.RailwaySearchRequest;
import ru.syrolia.railways.api.RailwaysSearchRequest;
import ru.syrolia.railways.api.RailwaysSearchResponse;
import ru.syrolia.railways.api.buy.RailwayAcceptRequest;
import ru.syrolia.railways.api.buy.RailwayAcceptResponse;
import ru.syrolia.railways.api.buy.RailwayOrderPreviewRequest;
import ru.syrolia.railways.api.buy.RailwayOrderPreviewResponse;
import ru.syrolia.railways.api.buy.RailwayTicketBarcodesRequest;
import ru.syrolia.railways.api.buy.RailwayTicketBarcodesResponse;
import ru.syrolia.tickets.api.ArchiveTicketsRequest;
import ru.syrolia.tickets.api.ChangeStatusRequest;
import ru.syrolia.tickets.api.ChangeStatusResponse;
import ru.syrolia.tickets.api.OrderPdfRequest;
import ru.syrolia.tickets.api.RefundPreviewRequest;
import ru.syrolia.tickets.api.RefundPreviewResponse;
import ru.syrolia.tickets.api.claimrefund.ClaimBaseRequest;
import ru.syrolia.tickets.api.claimrefund.ClaimFormResponse;
import ru.syrolia.tickets.api.claimrefund.ClaimRefundRequest;
import ru.syrolia.tickets.api.claimrefund.ClaimRefundResponse;
import ru.syrolia.tickets.api.list.TicketsRequest;
import ru.syrolia.tickets.api.list.TicketsResponse;
import ru.syrolia.tickets.api.needupdate.NeedUpdateTicketsRequest;
import ru.syrolia.tickets.api.needupdate.NeedUpdateTicketsResponse;
import ru.syrolia.tickets.api.receipts.ReceiptRequest;
import ru.syrolia.tickets.api.receipts.ReceiptsResponse;
import ru.syrolia.tickets.api.route.NeedUpdateTicketRouteRequest;
import ru.syrolia.tickets.api.update.OrderUpdateRequest;
import ru.syrolia.tickets.api.update.OrderUpdateResponse;
import ru.syrolia.timetable.api.cars.CarsSearchRequest;
import ru.syrolia.timetable.api.cars.CarsSearchResponse;
import ru.syrolia.timetable.api.routes.RouteRequest;
import ru.syrolia.timetable.api.routes.TrainRouteResponce;
import ru.syrolia.timetable.api.trains.TrainSearchRequest;
import ru.syrolia.timetable.api.trains.TrainSearchResponce;
import ru.syrolia.timetable.api.transfer.TransfersResponse;
import ru.syrolia.timetable.api.updateToken.UpdateTokenRequest;
import ru.syrolia.timetable.monitoring.models.Monitoring;
import ru.syrolia.timetable.schedule.api.ScheduleRequest;
import ru.syrolia.timetable.schedule.api.ScheduleResponse;

/**
 * The backend API. Paths are relative to the API host (ApiFactory.host()); request objects travel
 * as JSON bodies. Some responses come in the ApiResponse envelope, others bare, as each caller
 * reads them.
 */
public interface ApiInterface {

    // Search and timetable

    @POST("api2/search/trains")
    Single<ApiResponse<TrainSearchResponce>> trains(@Body TrainSearchRequest request);

    /**
     * Takes the same request as trains but returns the body bare, without the ApiResponse
     * envelope.
     */
    @POST("api2/search/transfers")
    Single<TransfersResponse> transfers(@Body TrainSearchRequest request);

    /**
     * The cars payload sits under the envelope's data field.
     */
    @POST("api2/search/cars")
    Single<ApiResponse<CarsSearchResponse>> cars(@Body CarsSearchRequest request);

    /**
     * Bare ScheduleResponse, with no envelope to unwrap.
     */
    @POST("api2/search/schedule")
    Single<ScheduleResponse> schedule(@Body ScheduleRequest request);

    /**
     * Shares RouteRequest with railwayRoute; only the path and the response type differ.
     */
    @POST("api2/search/route")
    Single<ApiResponse<TrainRouteResponce>> trainRoute(@Body RouteRequest request);

    /**
     * Completable: the reply body is ignored, and only success or failure counts.
     */
    @POST("api2/search/another-service")
    Completable anotherServiceAsk(@Body AnotherServiceAskRequest request);

    // Seat monitoring

    @GET("api2/monitoring")
    Single<ApiResponse<List<Monitoring>>> monitorings();

    /**
     * trainId fills the {trainId} segment; the same id addresses the PUT and DELETE below.
     */
    @GET("api2/monitoring/{trainId}")
    Single<ApiResponse<Monitoring>> monitoring(@Path("trainId") String trainId);

    /**
     * Sends the UpdateForm body to the same address as the GET; the reply is not read.
     */
    @PUT("api2/monitoring/{trainId}")
    Completable updateMonitoring(@Path("trainId") String trainId, @Body Monitoring.UpdateForm form);

    /**
     * DELETE without a body, completing on any 2xx reply.
     */
    @DELETE("api2/monitoring/{trainId}")
    Completable deleteMonitoring(@Path("trainId") String trainId);

    /**
     * Only completion is reported; any reply body is discarded.
     */
    @POST("api2/monitoring/token")
    Completable updateMonitoringUserToken(@Body UpdateTokenRequest request);

    // Authorization and user

    @POST("api2/users/auth/rzd")
    Observable<AuthResponse> authorizeRzd(@Body Access access);

    /**
     * Returns a bare AuthResponse, as the other login calls do.
     */
    @POST("api2/users/auth/google")
    Single<AuthResponse> authorizeGoogle(@Body GoogleAuthRequest request);

    /**
     * Same AuthResponse as authorizeGoogle, for a VkAuthRequest body.
     */
    @POST("api2/users/auth/vk")
    Single<AuthResponse> authorizeVk(@Body VkAuthRequest request);

    /**
     * A bare JSON array decoded into a list of PhoneCountry.
     */
    @GET("api2/users/auth/phone/countries")
    Single<List<PhoneCountry>> phoneCountryCodes();

    /**
     * Sends the SMS code to the phone.
     */
    @POST("api2/users/auth/phone/send")
    Completable authSmsSend(@Body CheckPhoneRequest request);

    /**
     * Logs in with the phone and the SMS code.
     */
    @POST("api2/users/auth/phone")
    Single<AuthResponse> authSms(@Body AuthSmsRequest request);

    /**
     * Confirms the phone of the logged-in user with the SMS code.
     */
    @POST("api2/users/auth/phone/check")
    Completable authSmsCheck(@Body AuthSmsRequest request);

    /**
     * Enveloped; chatUserInfo returns the same type without the envelope.
     */
    @GET("api2/users/info")
    Single<ApiResponse<UserInfoResponse>> userInfo();

    /**
     * UserInfoResponse directly in the body, unlike userInfo.
     */
    @GET("api2/support/chat/user")
    Single<UserInfoResponse> chatUserInfo();

    /**
     * The code selects one Instruction through the path, not the body.
     */
    @GET("api2/instructions/{code}")
    Single<Instruction> instruction(@Path("code") String code);

    // Passengers

    @GET("api2/persons")
    Single<List<Person>> persons();

    /**
     * POSTs the person and decodes the reply body as a Person.
     */
    @POST("api2/persons")
    Single<Person> createPerson(@Body Person person);

    /**
     * PUT sends the body to the person at {id}; the reply is not read.
     */
    @PUT("api2/persons/{id}")
    Completable updatePerson(@Path("id") Integer id, @Body Person person);

    /**
     * Same {id} address as updatePerson, with no body.
     */
    @DELETE("api2/persons/{id}")
    Completable deletePerson(@Path("id") Integer id);

    /**
     * Sends only the contacts, in the UpdatePersonContactsDialog.Contacts shape, to a sub-path of
     * the person.
     */
    @PUT("api2/persons/{id}/contacts")
    Completable updatePersonContacts(@Path("id") Integer id, @Body UpdatePersonContactsDialog.Contacts contacts);

    // Train order and payment

    @POST("api2/order/preview")
    Single<ApiResponse<TrainOrderPreviewResponse>> orderPreview(@Body TrainOrderPreviewRequest request);

    /**
     * Shares OrderCancelRequest with railwayOrderCancel; only the path differs.
     */
    @POST("api2/order/cancel")
    Completable orderCancel(@Body OrderCancelRequest request);

    /**
     * Enveloped PaymentResponse; paymentStatus answers bare.
     */
    @POST("api2/order/pay")
    Single<ApiResponse<PaymentResponse>> orderPay(@Body PaymentRequest request);

    /**
     * Posts the request object and returns the status body without an envelope.
     */
    @POST("api2/order/payment/status")
    Single<PaymentStatusResponse> paymentStatus(@Body PaymentStatusRequest request);

    /**
     * Enveloped AcceptResponse; railwayAccept returns its response bare.
     */
    @POST("api2/order/accept")
    Single<ApiResponse<AcceptResponse>> orderAccept(@Body AcceptRequest request);

    /**
     * Both Google calls return bare bodies, each with its own request and response pair.
     */
    @POST("api2/order/google/init")
    Single<GoogleInitResponse> googlePayInit(@Body GoogleInitRequest request);

    @POST("api2/order/google/pay")
    Single<GooglePaymentResponse> googlePayPay(@Body GooglePaymentRequest request);

    /**
     * Completable: the card payment request gets only a success or an error back.
     */
    @POST("api2/order/cloud/card")
    Completable cloudPayWithCard(@Body PaymentWithCardRequest request);

    // Tickets (cabinet)

    @POST("api2/cabinet/tickets")
    Single<ApiResponse<TicketsResponse>> tickets(@Body TicketsRequest request);

    /**
     * Observable rather than Single, though Retrofit's adapter emits one response and then
     * completes.
     */
    @POST("api2/cabinet/tickets/archive")
    Observable<ApiResponse<TicketsResponse>> ticketsArchive(@Body ArchiveTicketsRequest request);

    /**
     * Returns NeedUpdateTicketsResponse, which orderNeedUpdateRoute also returns for a route
     * request.
     */
    @POST("api2/cabinet/tickets/need-update")
    Single<NeedUpdateTicketsResponse> needUpdate(@Body NeedUpdateTicketsRequest request);

    /**
     * Same response type as needUpdate, but with a NeedUpdateTicketRouteRequest body.
     */
    @POST("api2/cabinet/order/route/need-update")
    Single<NeedUpdateTicketsResponse> orderNeedUpdateRoute(@Body NeedUpdateTicketRouteRequest request);

    @POST("api2/cabinet/order/update")
    Single<OrderUpdateResponse> orderUpdate(@Body OrderUpdateRequest request);

    /**
     * Enveloped, while the refund call below takes a different request type, ChangeStatusRequest.
     */
    @POST("api2/cabinet/order/refund/preview")
    Single<ApiResponse<RefundPreviewResponse>> refundPreview(@Body RefundPreviewRequest request);

    /**
     * refund, makeElreg and cancelElreg take the same ChangeStatusRequest and return the same
     * enveloped ChangeStatusResponse; the path alone picks the action.
     */
    @POST("api2/cabinet/order/refund")
    Single<ApiResponse<ChangeStatusResponse>> refund(@Body ChangeStatusRequest request);

    @POST("api2/cabinet/order/elreg")
    Single<ApiResponse<ChangeStatusResponse>> makeElreg(@Body ChangeStatusRequest request);

    /**
     * Differs from makeElreg only by the trailing /cancel.
     */
    @POST("api2/cabinet/order/elreg/cancel")
    Single<ApiResponse<ChangeStatusResponse>> cancelElreg(@Body ChangeStatusRequest request);

    /**
     * ClaimBaseRequest body; the form comes back bare.
     */
    @POST("api2/cabinet/order/claim/form")
    Single<ClaimFormResponse> claimForm(@Body ClaimBaseRequest request);

    /**
     * Posts to api2/cabinet/order/claim, one level above claimForm, and returns
     * ClaimRefundResponse bare.
     */
    @POST("api2/cabinet/order/claim")
    Single<ClaimRefundResponse> claimRefund(@Body ClaimRefundRequest request);

    @POST("api2/cabinet/receipts")
    Single<ReceiptsResponse> receipts(@Body ReceiptRequest request);

    /**
     * The PDF of all tickets of the order, as raw bytes.
     */
    @POST("api2/cabinet/order/pdf")
    Single<ResponseBody> pdf(@Body OrderPdfRequest request);

    // Railways

    @POST("api2/railways/search")
    Single<RailwaysSearchResponse> railways(@Body RailwaysSearchRequest request);

    /**
     * Returns one Railway, bare, for a RailwaySearchRequest.
     */
    @POST("api2/railways/railway")
    Single<Railway> railway(@Body RailwaySearchRequest request);

    /**
     * Same RouteRequest as trainRoute, answered inside the envelope.
     */
    @POST("api2/railways/route")
    Single<ApiResponse<RailwayRouteResponce>> railwayRoute(@Body RouteRequest request);

    /**
     * Bare RailwayCarsResponse; unlike cars, there is no envelope.
     */
    @POST("api2/railways/cars")
    Single<RailwayCarsResponse> railwayCars(@Body RailwayCarsRequest request);

    /**
     * Bare, whereas orderPreview wraps its preview in the envelope.
     */
    @POST("api2/railways/order/preview")
    Single<RailwayOrderPreviewResponse> railwayOrderPreview(@Body RailwayOrderPreviewRequest request);

    /**
     * Same body type as orderCancel on the railways path; only completion is reported.
     */
    @POST("api2/railways/order/cancel")
    Completable railwayOrderCancel(@Body OrderCancelRequest request);

    /**
     * Bare RailwayAcceptResponse, unlike orderAccept.
     */
    @POST("api2/railways/order/accept")
    Single<RailwayAcceptResponse> railwayAccept(@Body RailwayAcceptRequest request);

    /**
     * Takes a RailwayTicketBarcodesRequest; the reply is decoded bare.
     */
    @POST("api2/railways/tickets/barcodes")
    Single<RailwayTicketBarcodesResponse> railwayTicketBarcodes(@Body RailwayTicketBarcodesRequest request);
}
