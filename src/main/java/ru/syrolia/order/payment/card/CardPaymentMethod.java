/*
 * Starts a card payment for the current order. start builds a PaymentRequest from the preview's
 * sale order id, the saved order email and the order's additional services, then sends it to the
 * order-pay API. On success it records the start in analytics and passes the response to the
 * processor chosen by PaymentProcessFactory. The four fields are filled by the injector in the
 * constructor, so they are set before any method runs.
 */
package ru.syrolia.order.payment.card;

import android.app.Activity;

import io.reactivex.Completable;
import io.reactivex.Single;

import javax.inject.Inject;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.di.Injector;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.api.payment.card.PaymentRequest;
import ru.syrolia.order.api.payment.card.PaymentResponse;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;
import ru.syrolia.order.payment.PaymentMethod;
import ru.syrolia.services.TrainAnalitycsService;

public class CardPaymentMethod implements PaymentMethod {

    @Inject ApiInterface api;
    @Inject PreferencesManager preferences;
    @Inject TrainAnalitycsService analitycs;
    @Inject CurrentOrder currentOrder;

    public CardPaymentMethod(Injector injector) {
        injector.inject(this);
    }

    @Override
    public Single<PaymentMethodType> isAvalidable(Activity activity) {
        // Always reports CARD, without looking at the activity.
        return Single.just(PaymentMethodType.CARD);
    }

    @Override
    public Completable start(BaseOrderActivity<?, ?, ?> activity) {
        PaymentRequest request = new PaymentRequest(
                activity.preview().saleOrderId(), preferences.getOrderEmail(),
                currentOrder.additionalServices());

        // The processor is started inside doOnSuccess. The returned Completable therefore
        // completes only after process.start returns, and an exception thrown there fails it. The
        // response value itself is then dropped.
        return api.orderPay(request)
                .doOnSuccess(response -> onSuccessLoadPaymentUrls(activity, response.data))
                .ignoreElement();
    }

    private void onSuccessLoadPaymentUrls(BaseOrderActivity<?, ?, ?> activity, PaymentResponse data) {
        analitycs.startPayment();
        PaymentProcess process = PaymentProcessFactory.create(data, activity.getInjector());
        process.start(data, activity);
    }
}
