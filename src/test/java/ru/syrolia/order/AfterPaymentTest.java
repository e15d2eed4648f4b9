package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.order.OrderJobs.content;
import static ru.syrolia.order.OrderJobs.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.main.MainActivity;
import ru.syrolia.order.ui.FailedPaymentFragment;
import ru.syrolia.order.ui.OrderState;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.ui.TrainSuccessfulPaymentFragment;

/**
 * Job 7: a refused payment offers retry or cancel; a paid one is accepted and leads to the ticket list;
 * the countdown of the time to pay cancels the order at zero.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AfterPaymentTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @After
    public void settle() {
        OrderJobs.settle();
    }

    @Test
    public void whenTheTimeToPayRunsOutTheOrderIsCancelledAndClosed() {
        System.setProperty("apiserver.timeToPaySeconds", "3");
        TrainOrderActivity activity;
        try {
            activity = OrderJobs.loggedInPreview(1).get();
        } finally {
            System.clearProperty("apiserver.timeToPaySeconds");
        }

        // The preview's countdown reaches zero: a dialog whose only button cancels the order and closes it.
        waitFor("time is up", () -> timeIsUp(activity) != null);
        // Fetched again because waitFor only checks that a matching dialog exists; it does not
        // return it.
        AlertDialog dialog = timeIsUp(activity);
        assertEquals(activity.getString(R.string.order_payment_time_finish),
                ((TextView) activity.findViewById(R.id.timer).findViewById(R.id.text)).getText().toString());
        // The negative button is the dialog's only button; after settling, the activity must be
        // finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        OrderJobs.settle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the latest dialog only when it is a shown AlertDialog whose message is the time-up
     * text, else null, so any other dialog does not end the wait.
     */
    private static AlertDialog timeIsUp(TrainOrderActivity activity) {
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            if (message != null && activity.getString(R.string.pay_time_finish_description).equals(message.getText().toString())) {
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        return null;
    }

    @Test
    public void failedPaymentRetriesThenPaidOrderIsAcceptedAndOpensTickets() {
        TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
        OrderJobs.buy(activity);
        String base = "http://127.0.0.1:" + StandIns.api.port();

        // The bank page leads to the cancel URL: the failed-payment screen.
        OrderJobs.pageRequests(OrderJobs.paymentPage(activity), base + "/stub/pay/cancel");
        // Waits for the fragment's view as well, because the tryAgain button is looked up in it
        // next.
        waitFor("failed payment", () -> content(activity) instanceof FailedPaymentFragment && content(activity).getView() != null);
        assertEquals(OrderState.FAILED_PAYMENT, activity.state());

        // Retry goes back to the payment page; after the bank's confirmation it leads to the paid URL.
        activity.findViewById(R.id.tryAgain).performClick();
        WebView page = OrderJobs.paymentPage(activity);
        assertTrue(ApiServer.markPaid(activity.preview().saleOrderId()));
        OrderJobs.pageRequests(page, base + "/stub/pay/success");
        waitFor("accepted", () -> content(activity) instanceof TrainSuccessfulPaymentFragment
                && activity.findViewById(R.id.button) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressLayout).getVisibility());
        // Either variant of the success screen passes, since only one of them is shown.
        assertTrue(activity.findViewById(R.id.hasElreg).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.noElreg).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.button).performClick();
        Intent tickets = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tickets.getComponent().getClassName());
        assertTrue(tickets.getBooleanExtra("openTicketList", false));
    }
}
