/*
 * Shows a payment page in a WebView with a countdown timer, as a base fragment whose subclasses
 * only supply the WebViewClient. On attach the host becomes the PaymentListener. On view creation
 * the timer starts, the WebView is configured, and the page is either loaded fresh with GET or a
 * form POST, or rebuilt from the WebView's saved state. The listener is dropped on detach.
 */
package ru.syrolia.order.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseFragment;

import ru.syrolia.R;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.debug.DebugService;
import ru.syrolia.di.Injector;
import ru.syrolia.models.PaymentUrls;
import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;
import ru.syrolia.order.payment.card.BasePaymentWebViewClient;
import ru.syrolia.order.payment.card.PaymentListener;
import ru.syrolia.order.ui.views.OrderTimerView;

public abstract class BaseProcessingFragment
        extends BaseFragment
        implements ToolbarFragment {

    protected static final String EXTRA_PAYMENT_URLS = "paymentUrls";
    protected static final String EXTRA_TIME_TO_PAY = "timeToPay";

    @BindView(R.id.timer)
    public OrderTimerView timer;
    @BindView(R.id.web)
    public WebView webView;

    @Inject
    DebugService debug;

    @Extra
    public int saleOrderId;
    @Extra
    public PaymentUrls paymentUrls;
    @Extra
    public BaseOrderPreviewResponse.TimeToPay timeToPay;

    protected PaymentListener listener;

    public BaseProcessingFragment() {
    }


    /**
     * Called from initWebView on every view creation with the fragment's injector and saleOrderId,
     * to supply the client that follows the payment page.
     */
    public abstract BasePaymentWebViewClient factoryWebViewClient(Injector injector, int saleOrderId);


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement PaymentListener, or this cast throws ClassCastException.
        listener = (PaymentListener) context;
        setTitle(R.string.order_pay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjector().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // timer and webView are used right after this call, so createView must leave the bound
        // views in place by then.
        final View view = createView(R.layout.processing_fragment, inflater);
        timer.start(timeToPay);
        initWebView();
        // Only a first start loads the payment page; after recreation the WebView's saved history
        // is restored instead, so the form is not posted a second time.
        if (savedInstanceState == null) {
            try {
                loadUrls(paymentUrls.payUrl, paymentUrls.post);
            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showError(R.string.error_load_payment_page);
            }
        } else {
            webView.restoreState(savedInstanceState);
        }
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the state that restoreState reads back in onCreateView.
        webView.saveState(outState);
    }

    @Override
    public final void onDestroyView() {
        timer.deattach();
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        cookieManager.setAcceptCookie(true);
        final WebSettings webSettings = webView.getSettings();
        // The cache is off, so each page is fetched from the network. JavaScript, DOM storage and
        // new windows are allowed, and pinch zoom works while the on-screen zoom buttons stay
        // hidden.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.setWebViewClient(factoryWebViewClient(getInjector(), saleOrderId));
        webView.setVisibility(View.VISIBLE);
    }

    public final void loadUrls(final String url, final Map<String, String> post) throws UnsupportedEncodingException {
        // A null post map means a plain GET of url; otherwise the entries become a form body that
        // is sent with POST.
        if (post == null) {
            webView.loadUrl(url);
        } else {
            final ArrayList<String> strings = new ArrayList<>();
            for (Map.Entry<String, String> it : post.entrySet()) {
                // Only the values are URL-encoded and the keys are used as given. For example,
                // {sum: "10 00", id: "7"} becomes "sum=10+00&id=7", with pairs in the map's
                // iteration order.
                strings.add(it.getKey() + "=" + URLEncoder.encode(it.getValue(), "UTF-8"));
            }
            final String s = TextUtils.join("&", strings);
            webView.postUrl(url, s.getBytes());
        }
    }
}
