/*
 * Drives the refund claim form end to end under Robolectric, using the shared TicketJobs steps and
 * the servers StandIns starts. Both tests open the same form through openForm, which logs in, buys
 * and stores a paid order, then starts ClaimRefundActivity and waits for its fields to load. One
 * test checks that an empty reason is rejected and then accepted once filled in. The other cuts
 * the network during a submit and checks that the screen and the typed reason stay.
 */
package ru.syrolia.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.tickets.TicketJobs.*;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.tickets.api.claimrefund.ClaimRefundResponse;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.ui.view.claimrefund.ClaimRefundActivity;
import ru.syrolia.tickets.ui.view.claimrefund.formview.FieldView;

@RunWith(RobolectricTestRunner.class)
public class ClaimRefundFormJobTest {

    /**
     * Runs once for the class, so the servers both tests rely on are up before the first login.
     */
    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void claimFormShowsFieldErrorThenSendsClaim() {
        ClaimRefundActivity activity = openForm();
        ViewGroup form = activity.findViewById(R.id.container);
        // The collected texts double as the failure message, so a failed check shows what the form
        // displayed; the name is the passenger paidOrder books.
        assertTrue(texts(form), texts(form).contains("Иванов Иван Иванович"));

        TextView reasonText = reason(form).findViewById(R.id.text);
        // Clearing the reason makes validation refuse the submit, and the error appears on the
        // reason field itself.
        reasonText.setText("");
        activity.findViewById(R.id.save).performClick();
        TextView error = reason(form).findViewById(R.id.error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Заполните поле «Причина»", error.getText().toString());

        reasonText.setText("Заболел");
        activity.findViewById(R.id.save).performClick();
        // A valid submit closes the activity, so waiting for isFinishing is how the test knows the
        // answer has arrived.
        waitFor(activity::isFinishing);
        assertEquals(ClaimRefundActivity.RESULT_SUCCESS, shadowOf(activity).getResultCode());
        // The server's reply comes back to the caller as a serializable "response" extra in the
        // result intent.
        ClaimRefundResponse response = (ClaimRefundResponse) shadowOf(activity).getResultIntent().getSerializableExtra("response");
        assertTrue(response.message, response.message.contains("принято"));
    }

    @Test
    public void failedClaimSubmitKeepsTheFilledFormForResubmit() {
        ClaimRefundActivity activity = openForm();
        ViewGroup form = activity.findViewById(R.id.container);
        ((TextView) reason(form).findViewById(R.id.text)).setText("Заболел");

        // The network drops: the submit fails with "no internet".
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees no internet, so the submit fails before anything is
        // sent.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.findViewById(R.id.save).performClick();
        // The test waits for the save button to be enabled again and treats that as the sign the
        // failed submit has returned.
        waitFor(() -> activity.findViewById(R.id.save).isEnabled());

        // After the failure the activity stays open, the scroll view is still shown, and the typed
        // reason is still in the form.
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll).getVisibility());
        assertTrue(texts(form), texts(form).contains("Заболел"));
    }

    /** Ivanov's claim form for the first ticket of a paid order, once its fields are loaded. */
    private static ClaimRefundActivity openForm() {
        loginIvanov();
        TrainOrder order = storedOrder(paidOrder("752А"));

        // The intent OrderViewFragmentListeners sends through ClaimRefundActivity.open.
        Intent intent = new Intent(app(), ClaimRefundActivity.class)
                .putExtra("order", order).putExtra("ticket", order.tickets.get(0));
        ClaimRefundActivity activity = Robolectric.buildActivity(ClaimRefundActivity.class, intent).setup().get();
        // The form fields arrive after the activity is set up, and reason returns null until the
        // reason field exists.
        waitFor(() -> reason(activity.findViewById(R.id.container)) != null);
        return activity;
    }

    /**
     * Only the direct children of the form are checked, and a field matches by the question label
     * among its visible texts. When no field matches, for example before the fields load, the
     * result is null.
     */
    private static FieldView reason(ViewGroup form) {
        for (int i = 0; i < form.getChildCount(); i++) {
            View child = form.getChildAt(i);
            if (child instanceof FieldView && texts(child).contains("Почему поездка не состоялась")) {
                return (FieldView) child;
            }
        }
        return null;
    }
}
