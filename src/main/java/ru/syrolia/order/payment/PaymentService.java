/*
 * Owns the four payment methods of an order screen and coordinates them. It picks one by type,
 * works out which of the order's offered methods can be used, and passes activity results and
 * saved state to each method. It also starts the status poll when a payment begins. Availability
 * is computed lazily and cached: the first subscriber to getAvaliableMethods triggers the checks,
 * and later subscribers share the result. stopChecking ends the poll.
 */
package ru.syrolia.order.payment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiAsyncTransformer;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.di.Injector;
import ru.syrolia.di.SaveInstanceStateInterface;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.api.payment.preview.payment.BasePaymentMethod;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;
import ru.syrolia.order.payment.card.CardPaymentMethod;
import ru.syrolia.order.payment.quasavia.QuasaviaPaymentMethod;
import ru.syrolia.order.payment.google.GooglePaymentMethod;
import ru.syrolia.order.payment.samsung.SamsungPaymentMethod;

public class PaymentService implements SaveInstanceStateInterface {
    private final PaymentMethod card;
    private final PaymentMethod google;
    private final PaymentMethod samsung;
    private final PaymentMethod quasavia;

    private final Single<List<BasePaymentMethod>> avaliableMethods;

    @Inject
    PreferencesManager preferences;
    @Inject
    ApiInterface api;

    private OrderPaymentChecker paymentChecker;

    public PaymentService(Injector injector, BaseOrderActivity<?, ?, ?> activity, Bundle savedInstanceState) {
        injector.inject(this);
        card = new CardPaymentMethod(injector);

        google = new GooglePaymentMethod(activity);

        samsung = new SamsungPaymentMethod();

        quasavia = new QuasaviaPaymentMethod();

        // savedInstanceState may be null on a first start, and each method receives it as given.
        restoreFromInstanceState(savedInstanceState);

        // Each check gives a method type or fails, and below a failure counts as unavailable.
        // Types are collected in the order card, quasavia, google, samsung. For example, if only
        // the google check fails, its type is missing from the list, so any preview entry typed
        // GOOGLE_PAY is filtered out.
        final Single<PaymentMethodType> cardAvailable = card.isAvalidable(activity);
        final Single<PaymentMethodType> quasaviaAvaliable = quasavia.isAvalidable(activity);
        final Single<PaymentMethodType> googleAvaliable = google.isAvalidable(activity);
        final Single<PaymentMethodType> samsungAvaliable = samsung.isAvalidable(activity);

        // методы оплаты, которые доступны для данного заказа
        avaliableMethods = Maybe.concat(
                cardAvailable.toMaybe().onErrorComplete(),
                quasaviaAvaliable.toMaybe().onErrorComplete(),
                googleAvaliable.toMaybe().onErrorComplete(),
                samsungAvaliable.toMaybe().onErrorComplete()
        )
                .toList()
                .cache()
                .flatMap(strings -> loadAvailableMethods(activity, strings))
                .cache();
    }

    private static boolean isDefaultMethod(BasePaymentMethod method) {
        return method.isDefault;
    }

    private static boolean isGooglePay(BasePaymentMethod method) {
        return method.type == PaymentMethodType.GOOGLE_PAY;
    }

    private static boolean hasType(BasePaymentMethod method) {
        return method.type != null;
    }

    private static boolean isInList(List<PaymentMethodType> strings, BasePaymentMethod it) {
        return strings.contains(it.type);
    }

    /**
     * activity.preview() is read when the cached chain first runs, not at construction. The
     * preview's order is kept, and entries with a null type or a type not in strings are dropped.
     */
    private static SingleSource<List<BasePaymentMethod>> loadAvailableMethods(BaseOrderActivity<?, ?, ?> activity, List<PaymentMethodType> strings) {
        return Single.just(activity.preview().paymentMethods()
                .stream()
                .filter(PaymentService::hasType)
                .filter(it -> isInList(strings, it))
                .collect(Collectors.toList())
        );
    }

    // метод по умолчанию, иначе Google Pay, иначе первый из списка
    public PaymentMethodType getDefaultType(List<BasePaymentMethod> paymentMethods) {
        // The list must not be empty, because the fallback get(0) is evaluated as the orElse
        // argument on every call and an empty list throws. Example: [CARD, GOOGLE_PAY] with
        // neither flagged default gives GOOGLE_PAY; if CARD is flagged default, the result is
        // CARD.
        return paymentMethods.stream()
                .filter(PaymentService::isDefaultMethod)
                .findFirst()
                .orElse(paymentMethods.stream()
                        .filter(PaymentService::isGooglePay)
                        .findFirst()
                        .orElse(paymentMethods.get(0)))
                .type;
    }

    /**
     * CARD, null and any unmatched type all fall through to the card method.
     */
    public PaymentMethod getPaymentMethod(PaymentMethodType type) {
        if (type == PaymentMethodType.GOOGLE_PAY) {
            return google;
        }
        if (type == PaymentMethodType.SAMSUNG_PAY) {
            return samsung;
        }
        if (type == PaymentMethodType.QUASAVIA) {
            return quasavia;
        }
        return card;
    }

    public boolean processActivityResult(int requestCode, int resultCode, Intent data) {
        // Methods are asked in this order, and the first to claim the result ends the search, so
        // later methods never see it.
        final PaymentMethod[] methods = {card, google, samsung, quasavia};
        for (PaymentMethod method : Arrays.asList(methods)) {
            if (method.processActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void restoreFromInstanceState(@Nullable Bundle savedState) {
        card.restoreFromInstanceState(savedState);
        google.restoreFromInstanceState(savedState);
        samsung.restoreFromInstanceState(savedState);
        quasavia.restoreFromInstanceState(savedState);
    }

    @Override
    public void saveToInstanceState(@NonNull Bundle outState) {
        card.saveToInstanceState(outState);
        quasavia.saveToInstanceState(outState);
        google.saveToInstanceState(outState);
        samsung.saveToInstanceState(outState);
    }

    public void startChecking(BaseOrderActivity<?, ?, ?> activity) {
        // Only one poll runs at a time: any previous checker is stopped before its replacement
        // starts.
        if (paymentChecker != null) {
            paymentChecker.stop();
        }
        paymentChecker = new OrderPaymentChecker(api, activity.preview().saleOrderId(), activity::onSuccessfulPayment);
        paymentChecker.start();
    }

    public Completable startPaymentMethod(BaseOrderActivity<?, ?, ?> activity, PaymentMethod selectedPaymentMethod) {
        // Polling starts as soon as this method is called, before the returned Completable is
        // subscribed.
        startChecking(activity);
        return selectedPaymentMethod
                .start(activity)
                .compose(ApiAsyncTransformer.completable());
    }

    public void stopChecking() {
        if (paymentChecker != null) {
            paymentChecker.stop();
        }
    }

    public Single<List<BasePaymentMethod>> getAvaliableMethods() {
        return avaliableMethods;
    }
}
