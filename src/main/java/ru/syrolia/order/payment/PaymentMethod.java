/*
 * Contract for one way to pay. start runs the payment for an order screen, and isAvalidable gives
 * the method's type when it can be used. The activity-result and saved-state hooks do nothing by
 * default, and false from processActivityResult means the result was not handled.
 */
package ru.syrolia.order.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.syrolia.di.SaveInstanceStateInterface;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;

public interface PaymentMethod extends SaveInstanceStateInterface {
    Completable start(BaseOrderActivity<?, ?, ?> activity);

    default boolean processActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    Single<PaymentMethodType> isAvalidable(Activity activity);

    default void saveToInstanceState(Bundle savedState) {

    }

    default void restoreFromInstanceState(Bundle savedState) {

    }

}
