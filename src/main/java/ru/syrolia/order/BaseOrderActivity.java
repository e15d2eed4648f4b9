/*
 * Drives a ticket order screen through its steps: login if needed, passenger input, loading and
 * showing an order preview, payment, then a success or failure screen, with subclasses supplying
 * each step's fragment, the preview and cancel calls, and analytics. The current step lives in
 * state, which onBackClick and onResume branch on and which is saved with the preview across
 * recreation. A fragment swap that throws IllegalStateException is recorded in temporaryState and
 * replayed by onResume. Payment checking is built in onCreate, stopped in onPause and the payment
 * callbacks, and restarted in onResume while state is PAY.
 */
package ru.syrolia.order;

import static ru.syrolia.order.ui.OrderState.FAILED_PAYMENT;
import static ru.syrolia.order.ui.OrderState.INPUT_PASAGERS;
import static ru.syrolia.order.ui.OrderState.LOGIN;
import static ru.syrolia.order.ui.OrderState.ORDER_PREVIEW;
import static ru.syrolia.order.ui.OrderState.ORDER_PREVIEW_LOAD;
import static ru.syrolia.order.ui.OrderState.ORDER_PREVIEW_LOAD_ERROR;
import static ru.syrolia.order.ui.OrderState.PAY;
import static ru.syrolia.order.ui.OrderState.SUCCESSFUL_PAYMENT;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import dravolix.activity.BaseActivity;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.account.LoginListener;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.debug.DebugService;
import ru.syrolia.login.LoginFragment;
import ru.syrolia.main.MainActivity;
import ru.syrolia.order.api.accept.BaseAcceptResponse;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewRequest;
import ru.syrolia.order.payment.PaymentService;
import ru.syrolia.order.payment.card.PaymentListener;
import ru.syrolia.order.ui.BasePassangersInputFragment;
import ru.syrolia.order.ui.BaseSuccessfulPaymentFragment;
import ru.syrolia.order.ui.FailedPaymentFragment;
import ru.syrolia.order.ui.OrderState;
import ru.syrolia.order.ui.orderPreview.BaseOrderPreviewFragment;
import ru.syrolia.ui.LoadFragment;

public abstract class BaseOrderActivity<OrderParams, OrderPreview extends ru.syrolia.order.OrderPreview, AcceptResponse extends BaseAcceptResponse>
        extends BaseActivity
        implements PaymentListener, LoginListener, BasePassangersInputFragment.Listener {
    /**
     * Bundle keys: the first two hold the saved preview and state, and EXTRA_PARAMS holds the
     * order parameters that the launching intent must carry.
     */
    protected static final String INSTANCE_STATE_PREVIEW = "preview";
    protected static final String INSTANCE_STATE_STATE = "state";
    protected static final String EXTRA_PARAMS = "params";
    private PaymentService paymentService;
    /**
     * Current order step; onBackClick and onResume branch on it, and it is saved across
     * recreation.
     */
    private OrderState state = INPUT_PASAGERS;
    private OrderPreview preview;
    private OrderParams params;
    /**
     * Step whose fragment swap threw IllegalStateException, or null; only onResume reads it, and
     * it is not saved to the bundle.
     */
    private OrderState temporaryState;
    private DebugService debug;
    protected PreferencesManager preferences;
    protected ApiInterface api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses the order_activity layout, whose R.id.content container receives every step's
        // fragment.
        onCreate(R.layout.order_activity, savedInstanceState);
    }

    @Override
    public void onCreate(int contentLayoutId, @Nullable Bundle savedInstanceState) {
        super.onCreate(contentLayoutId, savedInstanceState);

        debug = getInjector().debugService();
        api = getInjector().api();
        preferences = getInjector().preferencesManager();
        paymentService = new PaymentService(getInjector(), this, savedInstanceState);
        // params is read from the intent on every creation, not from the saved bundle.
        params = (OrderParams) requireExtras().getSerializable(EXTRA_PARAMS);

        // On recreation only preview and state are taken back; no fragment is set from here.
        if (savedInstanceState != null) {
            preview = (OrderPreview) savedInstanceState.getSerializable(INSTANCE_STATE_PREVIEW);
            state = (OrderState) savedInstanceState.getSerializable(INSTANCE_STATE_STATE);
        }

        // On a fresh start, logged-in users go straight to passenger input; others see
        // LoginFragment and reach input later through onLogin.
        if (savedInstanceState == null) {
            if (getInjector().accountService().isLoginned()) {
                showPassangersInputFragment();
            } else {
                login();
            }
        }
    }

    public void setState(OrderState state) {
        this.state = state;
    }

    @Override
    public final void setFragment(int resId, Fragment fragment, String id, boolean b) {
        super.setFragment(resId, fragment, id, b);
        // Logging needs the preview's sale order id, so swaps made before a preview has loaded are
        // not logged.
        if (preview != null && fragment != null) {
            debug.debug(preview.saleOrderId(), "setFragment", fragment.getClass().getSimpleName());
        }
    }

    @Override
    public void onLogin() {
        showPassangersInputFragment();
    }

    private void showPassangersInputFragment() {
        setFragment(R.id.content, factoryPassangerInputFragment());
        setState(INPUT_PASAGERS);
    }

    public abstract Fragment factoryPassangerInputFragment();

    /**
     * CLEAR_TOP closes the activities above an existing MainActivity in the task, this one
     * included when it sits there; the method itself does not call finish.
     */
    public void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void login() {
        setFragment(R.id.content, LoginFragment.newInstance("order", R.string.login_reason_buy, 0));
        setState(LOGIN);
    }

    @Override
    public void onPassangersInputed(List<TrainOrderPreviewRequest.Passenger> passangers) {
        setTitle(R.string.order_preview);
        // The same Single feeds the LoadFragment and the subscription below: success moves to the
        // preview step, failure only sets ORDER_PREVIEW_LOAD_ERROR and leaves the load screen
        // showing.
        Single<OrderPreview> observable = factoryOrderPreviewObservable(passangers);

        LoadFragment loadFragment = LoadFragment.newInstance(getString(R.string.ticket_booking));
        // A login request from the load screen sends the user back to LoginFragment.
        loadFragment.setLoginListener(BaseOrderActivity.this::login);
        loadFragment.setSingle(observable);
        loadFragment.showToolbar();
        setFragment(R.id.content, loadFragment, "loadOrderPreview");
        setState(ORDER_PREVIEW_LOAD);
        // state is set to ORDER_PREVIEW_LOAD before subscribing, so a result delivered at once is
        // not overwritten by the load step.
        Disposable disposable = observable.subscribe(
                this::onOrderOreviewLoaded,
                throwable -> setState(ORDER_PREVIEW_LOAD_ERROR));
        disposables.add(disposable);

        // Analytics records passenger input at submission, before the preview result is known.
        analitycService().inputPassangers(params());
    }

    public OrderParams params() {
        return params;
    }

    public abstract Single<OrderPreview> factoryOrderPreviewObservable(List<TrainOrderPreviewRequest.Passenger> passangers);

    private void onOrderOreviewLoaded(OrderPreview preview) {
        this.preview = preview;
        // Stamps the preview with the local load time in whole seconds, cast to int; for example
        // 1234567 ms becomes 1234. The preview is stored before the swap so that onResume can
        // replay it.
        preview.timeToPay().createTimestamp = (int) (System.currentTimeMillis() / 1000L);
        String logMsg = "Order preview " + this.preview.saleOrderId();
        FirebaseCrashlytics.getInstance().log(logMsg);

        // If the swap throws IllegalStateException, state stays ORDER_PREVIEW_LOAD and
        // temporaryState records ORDER_PREVIEW, the pair onResume checks before showing the stored
        // preview; analytics then fires during that replay.
        try {
            setFragment(R.id.content, factoryOrderPreviewFragment());
            setState(ORDER_PREVIEW);
            analitycService().viewOrderPreview(this.preview);
        } catch (IllegalStateException e) {
            temporaryState = ORDER_PREVIEW;
        }
    }

    public abstract BaseOrderPreviewFragment<OrderPreview> factoryOrderPreviewFragment();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home is consumed only when onBackClick handles it; otherwise the superclass
        // handles it.
        if (item.getItemId() == android.R.id.home && onBackClick()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        boolean skip = onBackClick();
        if(!skip) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when back has been handled here; false lets the default back action run.
     */
    private boolean onBackClick() {
        switch (state()) {
            // Leaving an open or failed order goes through the cancel dialog instead of closing
            // directly.
            case PAY:
            case ORDER_PREVIEW:
            case FAILED_PAYMENT:
                openOrderCancelDialog();
                return true;
            case ORDER_PREVIEW_LOAD:
                toast(R.string.wait_loading);
                return true;
            // After payment the outcome follows the success fragment's own state; if R.id.content
            // holds another fragment type, or its state matches none of the three cases, the user
            // goes to MainActivity.
            case SUCCESSFUL_PAYMENT:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                if(fragment instanceof BaseSuccessfulPaymentFragment) {
                    BaseSuccessfulPaymentFragment fragmentSuccess = (BaseSuccessfulPaymentFragment) fragment;
                    switch (fragmentSuccess.state) {
                        case SUCCESS:
                            fragmentSuccess.openReviewModal(this::goToMainActivity);
                            return true;
                        case LOADING:
                            toast(R.string.wait_order_accept_loading);
                            return true;
                        case FAILED:
                            finish();
                            return true;
                        default:
                            break;
                    }
                }
                goToMainActivity();
                return true;
            // Other states, such as INPUT_PASAGERS, LOGIN or ORDER_PREVIEW_LOAD_ERROR, use the
            // default back behavior.
            default:
                return false;
        }
    }

    @Override
    public void onCancelPayment() {
        paymentService.stopChecking();
    }

    @Override
    public void onSuccessfulPayment() {
        // Checking stops before the swap; if the swap throws IllegalStateException,
        // SUCCESSFUL_PAYMENT waits in temporaryState and onResume replays it only while state is
        // still PAY.
        try {
            paymentService.stopChecking();
            BaseSuccessfulPaymentFragment fragment = factorySuccessfulPaymentFragment();
            // preview must already be loaded here, since its sale order id is read.
            debug.debug(preview.saleOrderId(), "startSuccessfulPaymentFragment", "start");
            setFragment(R.id.content, fragment);
            setState(SUCCESSFUL_PAYMENT);
            analitycService().successfulPayment(preview);
        } catch (IllegalStateException e) {
            temporaryState = SUCCESSFUL_PAYMENT;
        }
    }

    public abstract BaseSuccessfulPaymentFragment<OrderPreview, AcceptResponse> factorySuccessfulPaymentFragment();

    @Override
    public void onFailedPayment(@Nullable String code) {
        try {
            paymentService.stopChecking();

            setFragment(R.id.content, FailedPaymentFragment.newInstance(preview, code));
            setState(FAILED_PAYMENT);
        } catch (IllegalStateException e) {
            temporaryState = FAILED_PAYMENT;
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        // Saves payment service data, preview and state; temporaryState is left out, so a pending
        // transition does not survive recreation.
        paymentService().saveToInstanceState(outState);
        outState.putSerializable(INSTANCE_STATE_PREVIEW, preview);
        outState.putSerializable(INSTANCE_STATE_STATE, state);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PaymentService sees the result first; when it reports handling it, the superclass is not
        // called.
        if (paymentService().processActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (preview != null) {
            debug.debug(
                    preview.saleOrderId(),
                    "onPause",
                    String.valueOf(state())
            );
        }

        // Checking stops on every pause; onResume restarts it only when state is PAY and nothing
        // is pending.
        paymentService.stopChecking();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (preview != null) {
            debug.debug(
                    preview.saleOrderId(),
                    "onResume",
                    String.valueOf(state())
            );
        }

        // Pending transitions are replayed only from the step they were recorded in: PAY for
        // payment outcomes, ORDER_PREVIEW_LOAD for the preview.
        if (state() == PAY && temporaryState == SUCCESSFUL_PAYMENT) {
            onSuccessfulPayment();
        }
        if (state() == PAY && temporaryState == FAILED_PAYMENT) {
            onFailedPayment(null);
        }
        // Checked after the replays, which move state out of PAY on success, so checking does not
        // restart after a replayed outcome.
        if (state() == PAY && temporaryState == null) {
            paymentService.startChecking(this);
        }
        if (state() == ORDER_PREVIEW_LOAD && temporaryState == ORDER_PREVIEW) {
            onOrderOreviewLoaded(preview);
        }
        // Cleared in every case, so a pending value that matched none of the checks above is
        // dropped.
        temporaryState = null;
    }

    @SuppressLint("CheckResult")
    private void openOrderCancelDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.order_cancel);
        dialog.setMessage(R.string.order_cancel_ask);
        // Yes runs cancelOrder; No has no listener and only closes the dialog.
        dialog.setPositiveButton(R.string.yes, this::cancelOrder);
        dialog.setNegativeButton(R.string.no, null);
        dialog.show();
    }

    void cancelOrder(DialogInterface dialogInterface, int id) {
        // Cancelling is refused once payment has succeeded.
        if (state() == SUCCESSFUL_PAYMENT) {
            toast(R.string.order_cancel_to_late);
        } else {
            // The cancel request is wrapped by loader and subscribed with empty handlers, so its
            // result and any error are ignored, and the activity finishes right away without
            // waiting for it.
            io.reactivex.Completable completable = loader(factoryOrderCancelCompletable());
            Action nextAction = () -> {
            };

            disposables.add(completable.subscribe(nextAction, throwable -> {
            }));

            finish();
        }
    }

    public abstract Completable factoryOrderCancelCompletable();

    public PaymentService paymentService() {
        return paymentService;
    }

    public abstract OrderAnalitycService<OrderParams, OrderPreview> analitycService();

    public OrderPreview preview() {
        return preview;
    }

    public OrderState state() {
        return state;
    }
}
