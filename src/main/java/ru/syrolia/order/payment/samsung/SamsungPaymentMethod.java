/*
 * Payment method that always fails: isAvalidable reports the failure through the returned Single,
 * while start throws the same kind of RuntimeException directly.
 */
package ru.syrolia.order.payment.samsung;

import android.app.Activity;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;
import ru.syrolia.order.payment.PaymentMethod;

public class SamsungPaymentMethod implements PaymentMethod {
    private RuntimeException exception() {
        return new RuntimeException("Samsung Pay not supported at current moment");
    }

    @Override
    public Single<PaymentMethodType> isAvalidable(Activity activity) {
        return Single.error(exception());
    }

    @Override
    public Completable start(BaseOrderActivity<?, ?, ?> activity) {
        // Thrown from the call itself, so callers see it before any Completable exists to
        // subscribe to.
        throw exception();
    }
}
