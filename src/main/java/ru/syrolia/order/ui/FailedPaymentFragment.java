/*
 * Screen shown after a failed payment: it shows the failure reason, a countdown to the pay
 * deadline and a choice of payment method. Try-again restarts payment through the host activity's
 * payment service with the chosen method. Cancel resets the order, sends a cancel request and
 * closes the activity. The host must be a BaseOrderActivity, and api and currentOrder are injected
 * in onCreate.
 */
package ru.syrolia.order.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseFragment;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.models.OrderCancelRequest;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.OrderPreview;
import ru.syrolia.order.payment.PaymentMethod;
import ru.syrolia.order.ui.orderPreview.PaymentMethodsUi;
import ru.syrolia.order.ui.views.OrderTimerView;
import ru.syrolia.ui.ProgressButton;

public class FailedPaymentFragment extends BaseFragment implements ToolbarFragment {

    @BindView(R.id.timer)
    public OrderTimerView timer;
    @Extra
    public String failReason;
    @BindView(R.id.failReason)
    public TextView failReasonText;
    @BindView(R.id.tryAgain)
    public ProgressButton tryAgainButton;
    @Extra
    public OrderPreview orderPreview;

    @Inject
    CurrentOrder currentOrder;
    @Inject
    ApiInterface api;
    private PaymentMethodsUi paymentMethodsUi;

    public static FailedPaymentFragment newInstance(OrderPreview orderPreview, String failReason) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("orderPreview", orderPreview);
        if (failReason != null) {
            arguments.putString("failReason", failReason);
        }
        FailedPaymentFragment fragment = new FailedPaymentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setTitle(R.string.pay_error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before onCreateView or any click handler, because those use
        // currentOrder and api.
        getInjector().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = createView(R.layout.failed_payment_fragment, inflater);

        // The countdown starts from orderPreview.timeToPay(), and on timeout FinishAction is built
        // with the activity and true.
        timer.setTimeoutListener(new OrderTimerView.FinishAction(getActivity(), true))
                .start(orderPreview.timeToPay());
        if (failReason != null) {
            failReasonText.setText(failReason);
        }

        // Throws ClassCastException if the host activity is not a BaseOrderActivity.
        BaseOrderActivity activity = (BaseOrderActivity) requireActivity();
        paymentMethodsUi = new PaymentMethodsUi(activity, v);
        paymentMethodsUi.renderPaymentMethods(this, savedInstanceState);

        return v;
    }

    @Override
    public void onDestroyView() {
        // The timer is detached before the view goes away.
        timer.deattach();
        super.onDestroyView();
    }

    @OnClick(R.id.tryAgain)
    public void onTryAgainClick() {
        PaymentMethod method = paymentMethodsUi.getPaymentMethod();
        BaseOrderActivity activity = (BaseOrderActivity) requireActivity();
        // The button is disabled and shows progress on subscribe; doFinally restores it on
        // completion, error or disposal, and errors are shown as a toast.
        Completable paymentCompletable = activity.paymentService()
                .startPaymentMethod(activity, method)
                .doOnSubscribe(it -> {
                    tryAgainButton.showProgress();
                    tryAgainButton.setEnabled(false);
                });

        Disposable observer = paymentCompletable
                .doFinally(() -> {
                    tryAgainButton.hideProgress();
                    tryAgainButton.setEnabled(true);
                })
                .subscribe(() -> {
                }, e -> toast(e));
        disposables.add(observer);
    }

    @OnClick(R.id.cancelOrder)
    @SuppressLint("CheckResult")
    public void onCancelOrderClick() {
        // The order is reset and the request subscribed, then the activity finishes immediately
        // without waiting for the response.
        currentOrder.resetToCar();
        OrderCancelRequest orderCancelRequest = new OrderCancelRequest(orderPreview);
        Completable completable = api.orderCancel(orderCancelRequest);
        // The outcome of the cancel request is ignored
        loader(completable).subscribe(() -> {
        }, e -> {
        });

        getActivity().finish();
    }
}
