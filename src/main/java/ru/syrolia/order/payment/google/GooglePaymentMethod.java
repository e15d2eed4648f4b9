/*
 * Offers Google Pay as a payment method for an order, from the availability check to the server
 * charge. isAvalidable checks Play Services, builds a ready-to-pay request and resolves a Single
 * from Google's asynchronous answer. start asks the backend to initialise the payment, then opens
 * the Google Pay sheet through AutoResolveHelper under a code issued by requestCodes. The sheet's
 * answer comes back through processActivityResult, which extracts the token and sends it to the
 * backend. The backend reply ends in success, in failure, or in a 3-D Secure step shown in the
 * content area. The host activity must forward activity results and instance-state calls to this
 * object.
 */
package ru.syrolia.order.payment.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.SingleSubject;

import java.util.Optional;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.api.payment.google.GoogleInitRequest;
import ru.syrolia.order.api.payment.google.GoogleInitResponse;
import ru.syrolia.order.api.payment.google.GooglePaymentRequest;
import ru.syrolia.order.api.payment.google.GooglePaymentResponse;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;
import ru.syrolia.order.payment.PaymentMethod;
import ru.syrolia.order.payment.card.processors.card.ProcessingFragment;
import ru.syrolia.order.ui.OrderState;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.ui.ProgressDialog;

public class GooglePaymentMethod implements PaymentMethod {

    /**
     * These four fields are filled by the activity's injector in the constructor, so they are null
     * until that call has run.
     */
    @Inject
    ApiInterface api;
    @Inject
    PreferencesManager preferences;
    @Inject
    TrainAnalitycsService analitycs;
    @Inject
    CurrentOrder currentOrder;

    private final BaseOrderActivity activity;
    private final PaymentsClient paymentsClient;
    /**
     * Issues the request code used to launch the payment sheet and later recognises it in
     * processActivityResult; its state is written to and read from the saved-instance bundle.
     */
    private final RequestCodes requestCodes = new RequestCodes();

    public GooglePaymentMethod(BaseOrderActivity activity) {
        // Injection runs before anything else, so the injected fields are set before any other
        // method can use them.
        activity.getInjector().inject(this);

        this.activity = activity;
        paymentsClient = PaymentsUtil.createPaymentsClient(activity);
    }

    @Override
    public Single<PaymentMethodType> isAvalidable(Activity activity) {
        // Missing or unusable Play Services returns an error Single at once, without asking
        // Google.
        if (!isGooglePayAvaliable(activity)) {
            return avaliableError();
        }

        Optional<JSONObject> isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest();
        // An empty Optional means the ready-to-pay JSON could not be built, and it is treated the
        // same as Google Pay being unavailable.
        if (!isReadyToPayJson.isPresent()) {
            return avaliableError();
        }

        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());

        SingleSubject<PaymentMethodType> result = SingleSubject.create();
        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        Task<Boolean> task = paymentsClient.isReadyToPay(request);
        // This is an activity-scoped listener, which Google Play services removes when that
        // activity stops; in that case the subject is never resolved.
        task.addOnCompleteListener(activity,
                task1 -> GooglePaymentMethod.checkAvailability(result, task1));

        // The subject is returned before the task finishes, so subscribers get GOOGLE_PAY or an
        // error only once checkAvailability runs.
        return result;
    }

    private Single<PaymentMethodType> avaliableError() {
        return Single.error(new Exception("Google Pay not Available"));
    }

    private boolean isGooglePayAvaliable(Context context) {
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int status = googleApiAvailability.isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);

            return status == ConnectionResult.SUCCESS;
        } catch (Throwable throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
            return true;
        }
    }

    @Override
    public boolean processActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes that requestCodes did not issue are left to other handlers, and false tells the
        // caller so.
        if (requestCodes.issProcessableRequestCode(requestCode)) {
            // value passed in AutoResolveHelper
            switch (resultCode) {
                case Activity.RESULT_OK:
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    handlePaymentSuccess(paymentData);
                    break;
                // A cancel is consumed with no callback, so the activity gets neither success nor
                // failure.
                case Activity.RESULT_CANCELED:
                    // The user cancelled the payment attempt
                    break;
                // The Status carried inside the intent supplies the Google error code that appears
                // in the failure message.
                case AutoResolveHelper.RESULT_ERROR:
                    Status status = AutoResolveHelper.getStatusFromIntent(data);
                    handleError(status.getStatusCode());
            }
            return true;
        }
        return false;
    }

    @Override
    public void restoreFromInstanceState(Bundle savedInstanceState) {
        // Pairs with saveToInstanceState: the same requestCodes state is written into this bundle
        // and read back from it.
        requestCodes.onCreate(savedInstanceState);
    }

    @Override
    public void saveToInstanceState(Bundle outState) {
        requestCodes.onSaveInstanceState(outState);
    }

    /**
     * Reports a failed payment with the status code returned by Google Pay.
     */
    private void handleError(int statusCode) {
        activity.onFailedPayment(activity.getString(R.string.payment_error_with_code, statusCode));
    }

    @Override
    public Completable start(BaseOrderActivity<?,?,?> activity) {
        // The analytics event fires before the request is built, so it is sent even when building
        // the request fails.
        analitycs.startPayment();
        try {
            // The sale order id, the order email and the current order's additional services make
            // up the init request; an exception here falls to the catch below.
            GoogleInitRequest initRequest = new GoogleInitRequest(
                    activity.preview().saleOrderId(), preferences.getOrderEmail(), currentOrder.additionalServices());

            // The backend response feeds requestPaymentData, which opens the payment sheet. The
            // Completable completes once the sheet has been launched, not when payment ends; the
            // outcome arrives later through processActivityResult.
            return activity.loader(api.googlePayInit(initRequest))
                    .flatMap(prepayResponse -> requestPaymentData(activity, prepayResponse))
                    .ignoreElement();
        } catch (Throwable throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
        // Reached only after building the request has failed; the caller receives an error
        // carrying the generic Google Pay message.
        return paymentError().ignoreElement();
    }

    /**
     * Handle a resolved activity from the Google Pay payment sheet.
     *
     * @param paymentData A response object returned by Google after a payer approves payment.
     */
    private void handlePaymentSuccess(PaymentData paymentData) {
        try {
            // A null JSON result gets its own error string, separate from the one used for parse
            // failures.
            final String paymentInfo = paymentData.toJson();
            if (paymentInfo == null) {
                activity.onFailedPayment(activity.getString(R.string.payment_error_google_2));
                return;
            }
            // The token is read from paymentMethodData, then tokenizationData, then token; any
            // missing key throws a JSONException, which the catch below reports with the google_1
            // message.
            String token = new JSONObject(paymentInfo).getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token");
            GooglePaymentRequest request = new GooglePaymentRequest();
            request.saleOrderId = activity.preview().saleOrderId();
            request.data = token;
            request.email = preferences.getOrderEmail();

            // The progress dialog goes into the child fragment manager of the fragment at
            // R.id.content while the charge runs.
            ProgressDialog.newInstance(null, false).show(resolveFragmentManager(), "ProgressDialog");

            // The subscription is added to the activity's disposables. Backend replies go to
            // onLoadPaymentResult and errors go to reportPaymentFailure.
            Disposable disposable = activity.loader(api.googlePayPay(request)).subscribe(this::onLoadPaymentResult, this::reportPaymentFailure);
            activity.disposables().add(disposable);

        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            activity.onFailedPayment(activity.getString(R.string.payment_error_google_1));
        }
    }

    private void reportPaymentFailure(Throwable throwable) throws Exception {
        // The throwable's message is passed on as the failure text.
        activity.onFailedPayment(throwable.getMessage());
    }

    private FragmentManager resolveFragmentManager() {
        // This throws if no fragment sits at R.id.content; inside handlePaymentSuccess that lands
        // in the catch and is reported with the google_1 message.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager();
    }

    private SingleSource requestPaymentData(BaseOrderActivity activity, GoogleInitResponse initResponse)
            throws Exception {
        // The amount comes from the preview's totalPriceInKop, and the backend's initResponse is
        // combined with it to build the sheet request.
        Optional<JSONObject> paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(activity, activity.preview().cost().totalPriceInKop, initResponse);

        if (!paymentDataRequestJson.isPresent()) {
            return paymentError();
        }

        PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());

        Task<PaymentData> futurePaymentData = paymentsClient.loadPaymentData(request);

        // The sheet's result is delivered as an activity result under the new request code, which
        // processActivityResult later matches.
        AutoResolveHelper.resolveTask(
                futurePaymentData, activity, requestCodes.getNextRequestCode());

        // The init response is emitted only so the chain can complete; the payment data itself
        // arrives later.
        return Single.just(initResponse);
    }

    /**
     * Emits GOOGLE_PAY when the user is ready to pay with Google Pay, an error otherwise.
     */
    private static void checkAvailability(SingleSubject<PaymentMethodType> result, Task<Boolean> task) {
        // getResult is read only after isSuccessful, so a failed task becomes an error rather than
        // a thrown exception.
        if (task.isSuccessful() && task.getResult()) {
            result.onSuccess(PaymentMethodType.GOOGLE_PAY);
        } else {
            result.onError(new Exception("Google Pay not Available"));
        }
    }

    private void onLoadPaymentResult(GooglePaymentResponse paymentResponse) {
        // Three known types map to success, to failure with the server's message, and to a 3-D
        // Secure step; any other type, including null, gets the unknown-response message.
        if (paymentResponse.type == GooglePaymentResponse.Type.SUCCESS) {
            activity.onSuccessfulPayment();
        } else if (paymentResponse.type == GooglePaymentResponse.Type.ERROR) {
            activity.onFailedPayment(paymentResponse.errorMessage);
        } else if (paymentResponse.type == GooglePaymentResponse.Type.SECURE_3D) {
            // The ProcessingFragment receives the secure3d data together with the preview's time
            // to pay and sale order id. It replaces the content area, and the state moves to PAY.
            ProcessingFragment fragment = ProcessingFragment.newInstance(paymentResponse.secure3d, activity.preview().timeToPay(), activity.preview().saleOrderId());
            activity.setFragment(R.id.content, fragment);
            activity.setState(OrderState.PAY);
        } else {
            activity.onFailedPayment(activity.getString(R.string.payment_error_unknown_response));
        }
    }

    private Single<GoogleInitRequest> paymentError() {
        // This error Single is typed as GoogleInitRequest, but callers only use it as an error,
        // either through ignoreElement or as a raw SingleSource.
        return Single.error(new Exception(activity.getString(R.string.payment_google_error)));
    }
}
