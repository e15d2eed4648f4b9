/*
 * Polls the payment-status endpoint for one sale order every ten seconds and posts the given
 * callback to the main thread whenever a response reports success. start() builds the polling
 * stream once and subscribes to it. stop() disposes the current subscription, and a later start()
 * reuses the same stream. start, stop and onLoad all synchronize on the checker.
 */
package ru.syrolia.order.payment;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import ru.syrolia.api.ApiAsyncTransformer;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.order.api.payment.PaymentStatusRequest;
import ru.syrolia.order.api.payment.PaymentStatusResponse;

public class OrderPaymentChecker {

    private final int saleOrderId;
    private final Runnable successfulPaymentListener;
    private final ApiInterface api;

    private Observable<PaymentStatusResponse> observable;
    private Disposable disposable;

    public OrderPaymentChecker(ApiInterface api, int saleOrderId, Runnable successfulPaymentListener) {
        this.api = api;
        this.saleOrderId = saleOrderId;
        this.successfulPaymentListener = successfulPaymentListener;
    }

    private ObservableSource<PaymentStatusResponse> createStatusObservable(PaymentStatusRequest body, @SuppressWarnings("unused") Long tick) {
        return api.paymentStatus(body)
                .compose(ApiAsyncTransformer.<PaymentStatusResponse>single())
                .toObservable();
    }

    /**
     * Polling does not stop here, so every later successful response posts the callback again
     * until stop() is called. The 100 ms delay runs it on the main looper after this tick.
     */
    private synchronized void onLoad(PaymentStatusResponse paymentStatus) {
        try {
            if (paymentStatus.isSuccess) {
                new Handler(Looper.getMainLooper()).postDelayed(successfulPaymentListener, 100);
            }
        } catch (Throwable e) {
            final FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            instance.recordException(e);
        }
    }

    public synchronized void start() {
        if (observable == null) {
            final PaymentStatusRequest body = new PaymentStatusRequest();
            body.saleOrderId = saleOrderId;
            // The first request goes out ten seconds after subscribing, not at once. retry()
            // resubscribes after an error, which restarts the interval, so a failed request only
            // pushes the next poll back by another ten seconds.
            observable = Observable.interval(10, TimeUnit.SECONDS)
                    .flatMap(tick -> createStatusObservable(body, tick))
                    .retry();
        }
        disposable = observable.subscribe(
                this::onLoad,
                OrderPaymentChecker::ignoreError
        );
    }

    private static void ignoreError(Throwable throwable) throws Exception {
    }

    public synchronized void stop() {
        try {
            if (disposable != null) {
                disposable.dispose();
            }
        } catch (Throwable e) {
            final FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            instance.recordException(e);
        }
    }
}
