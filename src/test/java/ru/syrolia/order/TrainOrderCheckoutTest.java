/*
 * Two Robolectric flows through TrainOrderActivity. The first starts logged out, passes the login
 * gate through the RZD form, and reaches the preview and payment page through OrderJobs. With a
 * TestScheduler as the computation scheduler, it checks that the status poll moves to success once
 * the order is marked paid. The second recreates the activity at the preview and checks that the
 * state and sale order id survive. It then confirms cancellation through back and polls the API
 * until paying the old order fails with a cancellation message. The after hook resets RxJava hooks
 * so the test clock cannot reach other tests.
 */
package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.syrolia.order.OrderJobs.content;
import static ru.syrolia.order.OrderJobs.waitFor;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.login.LoginFragment;
import ru.syrolia.order.api.payment.card.PaymentRequest;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.ui.OrderState;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.ui.TrainSuccessfulPaymentFragment;
import ru.syrolia.order.ui.orderPreview.TrainOrderPreviewFragment;

/** Job 1: the train order checkout from the car view's "buy" to the paid order; back cancels; recreation keeps the state. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TrainOrderCheckoutTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @After
    public void resetRx() {
        OrderJobs.settle();
        RxJavaPlugins.reset();
    }

    @Test
    public void loggedOutBuyerLogsInPicksPassengerPaysAndGetsSuccess() {
        TestScheduler clock = new TestScheduler();
        // With a TestScheduler as the computation scheduler, timed work waits for advanceTimeBy,
        // so the poll runs only when the test moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<TrainOrderActivity> controller = OrderJobs.startOrder(new PersonCount(1));
        TrainOrderActivity activity = controller.get();

        // Logged out: the order starts with the login gate; RZD login moves on to passengers.
        assertEquals(OrderState.LOGIN, activity.state());
        assertTrue(content(activity) instanceof LoginFragment);
        waitFor("login screen", () -> activity.findViewById(R.id.sign_with_rzd) != null);
        activity.findViewById(R.id.sign_with_rzd).performClick();
        waitFor("RZD form", () -> activity.findViewById(R.id.password) != null);
        ((EditText) activity.findViewById(R.id.login)).setText("ivanov");
        ((EditText) activity.findViewById(R.id.password)).setText("Poezd-2024");
        activity.findViewById(R.id.sign).performClick();
        // Login moves the order state on; the wait is on INPUT_PASAGERS rather than on a view.
        waitFor("passenger input", () -> activity.state() == OrderState.INPUT_PASAGERS);

        OrderJobs.toPreview(controller, 1);
        OrderJobs.buy(activity);
        OrderJobs.paymentPage(activity);

        // The bank confirms; the status poll (every 10 s) sees it and the order is accepted.
        assertTrue(ApiServer.markPaid(activity.preview().saleOrderId()));
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        waitFor("success screen", () -> content(activity) instanceof TrainSuccessfulPaymentFragment);
        assertEquals(OrderState.SUCCESSFUL_PAYMENT, activity.state());
    }

    @Test
    public void recreationKeepsThePreviewAndBackCancelsTheOrder() {
        // No TestScheduler is installed here, so time-based work uses the normal schedulers.
        ActivityController<TrainOrderActivity> controller = OrderJobs.loggedInPreview(1);
        int saleOrderId = controller.get().preview().saleOrderId();

        // Recreation destroys and rebuilds the activity; the same sale order id afterwards shows
        // the preview was restored rather than replaced by a different order.
        controller.recreate();
        TrainOrderActivity activity = controller.get();
        waitFor("restored preview", () -> content(activity) instanceof TrainOrderPreviewFragment);
        assertEquals(OrderState.ORDER_PREVIEW, activity.state());
        assertEquals(saleOrderId, activity.preview().saleOrderId());

        // Back on the preview shows a confirmation dialog first, and the activity is not finishing
        // until its positive button is clicked.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OrderJobs.settle();
        assertTrue(activity.isFinishing());
        // The stand-in released the order: it can no longer be paid.
        waitFor("order cancelled", () -> {
            try {
                // Tries to pay the old sale order id through the API; if this succeeds, the order
                // is not cancelled yet, so the check returns false and the wait tries again.
                OrderJobs.injector().api().orderPay(new PaymentRequest(saleOrderId, null, null)).blockingGet();
                return false;
            } catch (RuntimeException e) {
                // A failure whose message lacks this fragment also returns false, so only a
                // message containing it ends the wait; String.valueOf turns a null message into
                // text rather than throwing.
                return String.valueOf(e.getMessage()).contains("отмен");
            }
        });
    }
}
