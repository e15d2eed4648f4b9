/*
 * Watches a payment page in a WebView and reports its result once. Every page start, page finish
 * and resource request is passed to processUrl, which checks the url against the PaymentUrls
 * cancel and paid rules. The first match turns the shared ActiveFlag off under the instance lock
 * and posts the listener callback to the main thread. From then on, intercepted requests get empty
 * HTML and navigations are cancelled. Main-frame load errors schedule a reload of known payment
 * pages. Optional progress runnables run around page loads while the flag is still on.
 */
package ru.syrolia.order.payment.card;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ru.syrolia.debug.DebugService;
import ru.syrolia.di.Injector;
import ru.syrolia.models.PaymentUrls;
import ru.syrolia.utils.ActiveFlag;

public class BasePaymentWebViewClient extends WebViewClient {

    /**
     * One-way switch that starts on. The first cancel or paid url turns it off, and every later
     * intercept, navigation, reload and progress callback checks it.
     */
    private final ActiveFlag active = new ActiveFlag(true);

    /**
     * Urls seen in onPageStarted and onPageFinished. The set is concurrent because
     * shouldInterceptRequest is called on a WebView background thread, not the UI thread.
     */
    private final Set<String> rootPages = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private final PaymentUrls urls;
    private final PaymentListener listener;
    private final int saleOrderId;
    private final DebugService debug;
    private Runnable onProgressStart;
    private Runnable onProgressEnd;

    public BasePaymentWebViewClient(PaymentUrls urls, PaymentListener listener, Injector injector, int saleOrderId) {
        this.urls = urls;
        this.listener = listener;
        this.saleOrderId = saleOrderId;
        this.debug = injector.debugService();
    }

    public boolean isActive() {
        return active.isActive();
    }

    private void debug(String url, String state) {
        debug.debug(saleOrderId, url, state);
    }

    /**
     * Returning a response instead of null stops WebView from fetching the url itself. A new
     * stream is built on each call because a stream can be read only once.
     */
    private WebResourceResponse emptyResponse() {
        return new WebResourceResponse("text/html", "UTF-8", new ByteArrayInputStream("".getBytes()));
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return interceptRequest(view, url);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request == null) {
            return emptyResponse();
        } else {
            return interceptRequest(view, request.getUrl().toString());
        }
    }

    @TargetApi(24)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels the navigation, so once the result is known the WebView cannot
        // move to another page.
        return view == null || request == null || !active.isActive();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return view == null || url == null || !active.isActive();
    }

    // Blocks all requests once the payment has finished or when a result url is hit
    private WebResourceResponse interceptRequest(WebView view, String url) {
        if (view == null || url == null) {
            return emptyResponse();
        }

        if (active.notActive()) {
            return emptyResponse();
        }

        if (processUrl(url)) {
            return emptyResponse();
        }

        // null tells WebView to load the resource normally.
        return null;
    }

    /**
     * True only for a main-frame request whose url equals the view's current url or was recorded
     * in rootPages. This limits reloads to pages the payment flow has actually shown.
     */
    private boolean isRootPageUrl(WebView view, WebRequest request) {
        if (view == null || request == null) {
            return false;
        }

        if (!request.isForMainFrame) {
            return false;
        }

        String url = request.url;

        if (view.getUrl() != null && view.getUrl().equals(url)) {
            return true;
        }

        return rootPages.contains(request.url);
    }

    private void lambdaOnFailPayed() {
        listener.onFailedPayment(null);
    }

    /**
     * Synchronized together with the flag check, so of several concurrent result hits only the
     * first marks the flag and notifies the listener.
     */
    private synchronized void onFailPayed() {
        if (active.notActive()) {
            return;
        }
        active.markAsNotActive();
        debug("onCancel", "start");
        if (listener != null) {
            // Posted to the main looper with a 100 ms delay, so the listener runs on the UI thread
            // even when the cancel url was caught on an interception thread. A cancel is reported
            // as a failure with a null error.
            new Handler(Looper.getMainLooper()).postDelayed(this::lambdaOnFailPayed, 100);
        } else {
            debug("onFailPayed", "NO LISTENER");
        }
    }

    private synchronized void onSuccessfulPayed() {
        if (active.notActive()) {
            return;
        }
        active.markAsNotActive();
        debug("onPaid", "start");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(listener::onSuccessfulPayment, 100);
        } else {
            debug("onSuccessfulPayed", "NO LISTENER");
        }
    }

    /**
     * Shares the instance lock with onFailPayed and onSuccessfulPayed. After the first hit the
     * flag is off, so later hits return false here, and interceptRequest blocks them through its
     * own flag check.
     */
    private synchronized boolean processUrl(String url) {

        if (url == null) {
            return false;
        }

        if (active.notActive()) {
            return false;
        }

        // Cancel is tested before paid, so a url matching both counts as cancelled.
        if (urls.isCancelUrl(url)) {
            onFailPayed();
            return true;
        }

        if (urls.isPaidUrl(url)) {
            onSuccessfulPayed();
            return true;
        }

        return false;
    }

    // Retries loading the main page after an error
    private void reload(WebView view, WebRequest request) {

        if (active.notActive()) {
            return;
        }

        if (!request.isForMainFrame) {
            return;
        }

        // Runs 500 ms later on the main thread. The flag is checked again inside because the
        // payment may finish during the wait.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            if (active.notActive()) {
                return;
            }

            if (isRootPageUrl(view, request)) {
                try {
                    showProgress();
                    // Any exception from the reload is sent to Crashlytics instead of crashing the
                    // payment screen.
                    view.reload();
                } catch (Throwable e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }, 500);
    }

    private void showProgress() {
        if (active.isActive()) {
            if (this.onProgressStart != null) {
                try {
                    this.onProgressStart.run();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Always resends the POST data, so a page that asks for form resubmission does not stall
        // on a dialog.
        resend.sendToTarget();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        rootPages.add(url);

        // Result urls are checked here, at page start and at interception. Whichever call sees the
        // url first wins, because the flag is checked under the lock.
        processUrl(url);

        // Once a result has been reported, no progress-end callback runs.
        if (active.isActive()) {
            if (this.onProgressEnd != null) {
                try {
                    this.onProgressEnd.run();
                } catch (Throwable ignored) {
                }
            }
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        rootPages.add(url);

        debug(url, "start");

        processUrl(url);

        showProgress();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This legacy callback gives only the url, so the failure is treated as a main-frame one
        // and may lead to a reload.
        debug(failingUrl, errorCode + "");
        reload(view, new WebRequest(failingUrl, true));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request.isForMainFrame()) {
            debug(request.getUrl().toString(), errorResponse.getStatusCode() + "");
        }
        // Sub-resource errors are passed on too, but reload ignores them because their main-frame
        // flag is false.
        reload(view, new WebRequest(request.getUrl().toString(), request.isForMainFrame()));
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            debug(request.getUrl().toString(), error.getDescription() + "");
        }
        reload(view, new WebRequest(request.getUrl().toString(), request.isForMainFrame()));
    }

    /**
     * Holder that carries the url and main-frame flag from both error-callback styles into reload
     * and isRootPageUrl.
     */
    public static class WebRequest implements Serializable {
        final String url;
        final boolean isForMainFrame;

        private WebRequest(String url, boolean isForMainFrame) {
            this.url = url;
            this.isForMainFrame = isForMainFrame;
        }
    }

    /**
     * Both runnables are read at each page event, so setting them later affects only later loads.
     * Returns this so it can be chained after the constructor.
     */
    public BasePaymentWebViewClient progressListener(Runnable onProgressStart, Runnable onProgressEnd) {
        this.onProgressStart = onProgressStart;
        this.onProgressEnd = onProgressEnd;
        return this;
    }

    public PaymentUrls urls() {
        return urls;
    }
}
