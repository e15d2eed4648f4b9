/*
 * Drives one logged-in order preview under Robolectric with a paused main looper. It first checks
 * that the first booked ticket's passenger, seat and total appear in the orders container, and
 * that the cost button opens a dialog. It then checks that buying with the rules unaccepted and a
 * malformed e-mail reports both errors in one toast. Finally, with a valid e-mail, picking the
 * second of two payment rows and buying leads to the in-app payment fragment. StandIns.start runs
 * once for the class and OrderJobs.settle runs after each test.
 */
package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.syrolia.order.OrderJobs.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewResponse;
import ru.syrolia.order.payment.quasavia.ui.PaymentFragment;
import ru.syrolia.order.ui.TrainOrderActivity;

/** Job 3: the order preview: tickets, costs and the cost dialog, rules and e-mail checks, the payment method choice. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderPreviewTest {

    /**
     * Runs once for the whole class, so every test shares what StandIns.start sets up.
     */
    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @After
    public void settle() {
        // Runs after each test; with the looper paused, work posted during a test stays queued
        // until something runs it.
        OrderJobs.settle();
    }

    @Test
    public void previewShowsTicketsAndCostsChecksRulesAndEmailAndPaysByChosenMethod() {
        TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
        // Expected values come from the preview the activity holds, not from constants, so the
        // assertions follow whatever the server answered for the first ticket of the first order.
        TrainOrderPreviewResponse.Ticket ticket = activity.preview().orders.get(0).tickets.get(0);

        // The booked ticket as the stand-in answered it: passenger, seat, total.
        ViewGroup orders = activity.findViewById(R.id.orders_container);
        // Only the leading last name plus a space is checked, so the rest of the name text can be
        // formatted freely.
        assertTrue(((TextView) orders.findViewById(R.id.fio)).getText().toString().startsWith(ticket.passengers.get(0).lastName + " "));
        assertEquals(ticket.seats, ((TextView) orders.findViewById(R.id.seat)).getText().toString());
        assertTrue(((TextView) orders.findViewById(R.id.totalCost)).getText().length() > 0);
        orders.findViewById(R.id.cost_dialog_button).performClick();
        AlertDialog costs = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(costs.isShowing());
        costs.dismiss();

        // Rules not accepted and a malformed e-mail: both reported, nothing is paid.
        EditText email = activity.findViewById(R.id.email);
        // The text has no "@", so it must fail the e-mail check, and the rules box stays unticked,
        // so both error strings must appear in the same toast.
        email.setText("ivanov-at-example");
        activity.findViewById(R.id.buyButton).performClick();
        String errors = ShadowToast.getTextOfLatestToast();
        assertTrue(errors, errors.contains(activity.getString(R.string.error_rules)) && errors.contains(activity.getString(R.string.error_wrong_email)));
        assertNotNull(email.getError());

        // Two methods offered (card, saved cards); choosing the second opens the in-app card sheet.
        ViewGroup methods = activity.findViewById(R.id.payment_methods_container);
        // Payment rows are filled asynchronously, so the test polls until exactly two exist before
        // checking that their layout is visible.
        waitFor("payment methods", () -> methods.getChildCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.payment_methods_layout).getVisibility());
        methods.getChildAt(1).performClick();
        email.setText("ivanov@example.ru");
        // With the second method chosen and a valid address, buying passes validation and the
        // error left on the e-mail field by the earlier attempt must be gone; the payment fragment
        // is then looked up by its class name used as the tag.
        OrderJobs.buy(activity);
        assertNull(email.getError());
        waitFor("card sheet", () -> activity.getSupportFragmentManager().findFragmentByTag(PaymentFragment.class.getName()) != null);
    }
}
