/*
 * Sets up the Quasavia payment method. Availability is reported right away. start picks the
 * Quasavia entry from the order preview and, once subscribed, opens a PaymentFragment with that
 * entry, the amount in rubles and the sale order id. The amount is the preview total in kopecks,
 * converted to rubles, plus the insurance cost when the current order includes insurance.
 */
package ru.syrolia.order.payment.quasavia;

import android.app.Activity;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.OrderPreview;
import ru.syrolia.order.api.payment.preview.InsuranceInfo;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;
import ru.syrolia.order.payment.PaymentMethod;
import ru.syrolia.order.payment.quasavia.ui.PaymentFragment;

public class QuasaviaPaymentMethod implements PaymentMethod {

    // Order total in rubles, plus the insurance cost when insurance is selected
    private int resolveAmount(BaseOrderActivity<?, ?, ?> orderActivity) {
        final OrderPreview orderPreview = orderActivity.preview();
        final CurrentOrder currentOrder = orderActivity.getInjector().currentOrder();
        // Integer division drops the kopecks, so a total of 150050 kopecks gives 1500, not 1500.5.
        int amount = orderPreview.cost().totalPriceInKop / 100;
        final InsuranceInfo insurance = orderPreview.insurance();
        // Both checks are needed: when the preview has no insurance, nothing is added even if the
        // order asks for insurance.
        if (insurance != null && currentOrder.isInsurance()) {
            amount += insurance.cost;
        }
        return amount;
    }

    @Override
    public Single<PaymentMethodType> isAvalidable(Activity activity) {
        // Always reports Quasavia as available, whatever the activity.
        return Single.just(PaymentMethodType.QUASAVIA);
    }

    @Override
    public Completable start(BaseOrderActivity<?,?,?> activity) {
        // Runs when start is called, before subscription; get() throws NoSuchElementException if
        // the preview lists no Quasavia method.
        var method = activity.preview().paymentMethods().stream()
                .filter(m -> m.type == PaymentMethodType.QUASAVIA)
                .map(m -> (ru.syrolia.order.api.payment.preview.payment.QuasaviaPaymentMethod) m)
                .findFirst()
                .get();
        // The fragment is built and shown only on subscription, so the amount is read then. The
        // Completable completes as soon as show returns, not when the payment finishes.
        return Completable.fromAction(() -> {
            PaymentFragment f = PaymentFragment.newInstance(method, resolveAmount(activity), activity.preview().saleOrderId());
            f.show(activity.getSupportFragmentManager(), PaymentFragment.class.getName());
        });
    }
}
