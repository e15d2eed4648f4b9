/*
 * Sends a card payment to the gateway and follows its answer in a web view. One of two factories
 * fills the arguments with the order preview, the payment URLs and either a PaydoRequest (new
 * card) or a RebillRequest (saved card). loadData picks the API call by which request is present,
 * stores the response and branches on it. An error or a cancel redirect reports failure, a paid
 * redirect reports success, other redirects load in the web view, and 3-D Secure posts a form.
 * Network errors show an error layout whose retry button runs loadData again.
 */
package ru.syrolia.order.payment.card.processors.gateline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;

import ru.syrolia.R;
import ru.syrolia.di.Injector;
import ru.syrolia.models.PaymentUrls;
import ru.syrolia.order.OrderPreview;
import ru.syrolia.order.payment.BaseProcessingFragment;
import ru.syrolia.order.payment.card.BasePaymentWebViewClient;
import ru.syrolia.order.payment.card.PaymentListener;
import ru.syrolia.order.payment.card.processors.gateline.api.GatelineApi;
import ru.syrolia.order.payment.card.processors.gateline.api.models.PaydoRequest;
import ru.syrolia.order.payment.card.processors.gateline.api.models.PaydoResponse;
import ru.syrolia.order.payment.card.processors.gateline.api.models.RebillRequest;

/**
 * Gateline processing fragment.
 *
 */
public class ProcessingFragment
        extends BaseProcessingFragment {

    private static final String ARGS_ORDER_PREVIEW = "orderPreview";
    private static final String ARGS_PAYDO_REQUEST = "paydoRequest";
    private static final String ARGS_REBILL_REQUEST = "rebillRequest";

    @Extra
    public OrderPreview orderPreview;

    @Extra
    public PaydoRequest paydoRequest;

    @Extra
    public RebillRequest rebillRequest;

    /**
     * Annotated for instance state; after recreation its presence makes onViewCreated skip
     * resending the request.
     */
    @InstanceState
    public PaydoResponse paydoResponse;

    @BindView(R.id.errorLayout)
    public View errorLayout;

    @BindView(R.id.errorText)
    public TextView errorText;

    @Inject
    GatelineApi gatelineApi;

    public static ProcessingFragment newInstanceForNewCard(OrderPreview orderPreview, PaymentUrls urls, PaydoRequest paydoRequest) {
        Bundle bundle = new Bundle();
        // The literal key fills paymentUrls, a BaseProcessingFragment member used later by
        // factoryWebViewClient and loadData.
        bundle.putSerializable("paymentUrls", urls);
        bundle.putSerializable(ARGS_ORDER_PREVIEW, orderPreview);
        bundle.putSerializable(ARGS_PAYDO_REQUEST, paydoRequest);

        ProcessingFragment fragment = new ProcessingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the rebill request is set, so loadData finds rebillRequest non-null and takes the
     * rebill branch.
     */
    public static ProcessingFragment newInstanceForSavedCard(OrderPreview orderPreview, PaymentUrls urls, RebillRequest rebillRequest) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("paymentUrls", urls);
        bundle.putSerializable(ARGS_ORDER_PREVIEW, orderPreview);
        bundle.putSerializable(ARGS_REBILL_REQUEST, rebillRequest);

        ProcessingFragment fragment = new ProcessingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePaymentWebViewClient factoryWebViewClient(Injector injector, int paymentId) {

        // The client gets the payment URLs, the listener, the injector and the order's sale id,
        // and reports page progress through this fragment's progress methods.
        return new BasePaymentWebViewClient(paymentUrls, listener, injector, orderPreview.saleOrderId())
                .progressListener(this::showProgressBar, this::hideProgressBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting here gives gatelineApi a value before onViewCreated can call loadData.
        getInjector().inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.createView(R.layout.processing_fragment_gateline, inflater);

        // The countdown starts from the preview's time left to pay.
        timer.start(orderPreview.timeToPay());

        // A recreated view restores the web view's saved page; on first creation the web view
        // stays hidden until a response needs it.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view whose response is already held keeps its restored page and only gets
        // its web view client back, so the request is not sent again; otherwise it is sent.
        if (savedInstanceState != null && paydoResponse != null) {
            initWebView();
        } else {
            loadData();
        }
    }


    private void loadData() {
        Observable<PaydoResponse> call;

        // A null rebill request means the new-card factory was used.
        if (rebillRequest == null) {
            call = gatelineApi.pay(
                    paydoRequest.token,
                    paydoRequest.order_cc_number,
                    paydoRequest.order_cc_expiremonth,
                    paydoRequest.order_cc_expireyear,
                    paydoRequest.order_client_cardholder,
                    paydoRequest.order_cc_cvv,
                    paydoRequest.webrebill_save.toString()
            );
        } else {
            call = gatelineApi.rebill(
                    rebillRequest.token,
                    rebillRequest.rid,
                    rebillRequest.rebill_cvv
            );
        }

        // cache() makes later subscribers share one network call and get its result replayed
        // instead of sending the request again.
        call = loader(call).cache();
        Disposable disposable =
                call.doOnSubscribe(s -> showProgressBar(s))
                        .subscribe(paydoResponse -> {
                            this.paydoResponse = paydoResponse;
                            // An error does not stop the method, so the redirect and 3-D Secure
                            // checks below still run on the same response.
                            if (paydoResponse.isError()) {
                                hideProgressBar();
                                // Reading the field once means the null check and the call use the
                                // same listener.
                                PaymentListener listener = this.listener;
                                if (listener != null) {
                                    listener.onFailedPayment(paydoResponse.getErrorsText());
                                }
                            }
                            if (paydoResponse.isRedirect()) {
                                if (paymentUrls.isCancelUrl(paydoResponse.getRedirect())) {
                                    if (this.listener != null) {
                                        // The outcome is delivered 100 ms later on the main
                                        // looper.
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onFailedPayment(null), 100);
                                    }
                                } else if (paymentUrls.isPaidUrl(paydoResponse.getRedirect())) {
                                    if (this.listener != null) {
                                        new Handler(Looper.getMainLooper()).postDelayed(listener::onSuccessfulPayment, 100);
                                    }
                                } else {
                                    // Any other redirect target is opened inside the web view
                                    // after the client is attached.
                                    initWebView();
                                    webView.loadUrl(paydoResponse.getRedirect());
                                }
                            } else if (paydoResponse.is3dSecure()) {
                                // 3-D Secure posts the response's form data to its form action.
                                start3dSecure();
                            }
                        }, this::showError);

        // The subscription joins the base class's disposables.
        disposables.add(disposable);
    }

    @Override
    public void showError(Throwable error) {
        hideProgressBar();
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(error.getMessage());
    }

    @OnClick(R.id.errorRetryButton)
    public void onRetryClick() {
        // Retry builds and sends a fresh call, which re-runs the whole request.
        loadData();
    }

    @Override
    public void showProgressBar() {
        // Showing progress also hides any earlier error, so a retry clears the old message.
        errorLayout.setVisibility(View.GONE);
        super.showProgressBar();
    }

    public void start3dSecure() throws UnsupportedEncodingException {
        initWebView();
        loadUrls(paydoResponse.getFormAction(), paydoResponse.getFormData());
    }
}
