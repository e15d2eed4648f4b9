/*
 * Two Robolectric flows through passenger input of a TrainOrderActivity. The first logs in and
 * starts an order for two people, then fills the first slot from the saved list. It checks that
 * buying with the second slot empty is refused, and that the person form opened from the second
 * slot's add button stays open and flags the last name when saved empty. The second logs in as
 * another account and opens an order for train "010Е" built with YEKATERINBURG, then fills the
 * slot with a saved person who lacks contacts. It checks that the contacts dialog refuses a
 * five-digit phone, stores a full one on the current order, and hides the slot's notice.
 */
package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.order.OrderJobs.content;
import static ru.syrolia.order.OrderJobs.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.ui.TrainPassangersInputFragment;
import ru.syrolia.persons.ui.PersonEditActivity;
import ru.syrolia.persons.ui.UpdatePersonContactsDialog;
import ru.syrolia.tickets.TicketJobs;

/** Job 2: passenger input: a slot filled from the saved passengers, a new person's form checked, buy only with all slots, contacts when the train needs them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PassengerInputTest {

    /**
     * Passed with the train number "010Е" to OrderJobs.orderData in the contacts test.
     */
    private static final int YEKATERINBURG = 2030000;

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @After
    public void settle() {
        OrderJobs.settle();
    }

    @Test
    public void savedPassengerFillsSlotNewPersonFormRequiresFieldsAndBuyNeedsAllSlots() {
        OrderJobs.login();
        ActivityController<TrainOrderActivity> controller = OrderJobs.startOrder(new PersonCount(2));
        TrainOrderActivity activity = controller.get();
        // The saved-persons list appears after an asynchronous load; waiting until it is visible
        // gives the pick below a list to choose from.
        waitFor("saved persons loaded", () -> activity.findViewById(R.id.personsList) != null
                && activity.findViewById(R.id.personsList).getVisibility() == View.VISIBLE);
        ViewGroup slots = activity.findViewById(R.id.container);
        // One slot per person requested by PersonCount(2).
        assertEquals(2, slots.getChildCount());

        // Slot 1 from the saved list (SelectPersonActivity).
        OrderJobs.pickSaved(activity, 0);
        // The test relies on the pause–resume cycle to bring the pick into the slot, then polls
        // until the name text is non-empty.
        controller.pause().resume();
        waitFor("slot shows the person", () -> ((TextView) slots.getChildAt(0).findViewById(R.id.fio)).getText().length() > 0);

        // Slot 2 still empty: buying is refused.
        activity.findViewById(R.id.bayButton).performClick();
        // The toast is compared exactly with the string resource, so any extra wording in the
        // message fails.
        assertEquals(activity.getString(R.string.fill_all_passangers), ShadowToast.getTextOfLatestToast());
        OrderJobs.settle();

        // "Add" opens the person form for the order; saving it empty flags the missing last name.
        slots.getChildAt(1).findViewById(R.id.addButton).performClick();
        // Robolectric records the form as started for a result instead of launching it, so the
        // test builds PersonEditActivity itself from the recorded intent.
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PersonEditActivity.class.getName(), add.intent.getComponent().getClassName());
        PersonEditActivity form = Robolectric.buildActivity(PersonEditActivity.class, add.intent).setup().get();
        form.findViewById(R.id.save).performClick();
        // Saving the empty form ends with a dialog; the wait is on that dialog, after which the
        // last-name layout must carry an error.
        waitFor("errors", () -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(((TextInputLayout) form.findViewById(R.id.lastNameLayout)).getError());
        // The form must still be open and the order activity must still have a content fragment.
        assertTrue(!form.isFinishing() && content(activity) != null);
    }

    /**
     * 010Е asks for the passengers' contacts (the stand-in's cars answer says so): a saved passenger
     * without them gets the slot's link, which opens the contacts dialog; a bad phone is refused.
     */
    @Test
    public void contactsLinkOfATrainThatNeedsThemOpensTheDialogWhichRejectsABadPhoneAndKeepsAGoodOne() {
        // Logs in through TicketJobs as a different account; its first saved person must lack
        // contacts, as the visible notice asserted below requires.
        TicketJobs.loginSidorov();
        TrainOrderData data = OrderJobs.orderData(new PersonCount(1), YEKATERINBURG, "010Е");
        // The order activity is built here from explicit order data under the "params" extra
        // instead of through startOrder, so the train and the YEKATERINBURG value can be set.
        ActivityController<TrainOrderActivity> controller = Robolectric.buildActivity(TrainOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainOrderActivity.class).putExtra("params", data)).setup();
        TrainOrderActivity order = controller.get();
        // Waits until the content is the passenger-input fragment and its saved list is visible.
        waitFor("saved persons loaded", () -> content(order) instanceof TrainPassangersInputFragment
                && order.findViewById(R.id.personsList).getVisibility() == View.VISIBLE);
        OrderJobs.pickSaved(order, 0);
        controller.pause().resume();
        View slot = ((ViewGroup) order.findViewById(R.id.container)).getChildAt(0);
        assertEquals(View.VISIBLE, slot.findViewById(R.id.noContactsNotify).getVisibility());

        slot.findViewById(R.id.updateContactsButton).performClick();
        // The dialog is a child fragment of the content fragment, found by its TAG; the
        // AlertDialog is then taken from that DialogFragment.
        waitFor("the contacts dialog", () -> content(order).getChildFragmentManager().findFragmentByTag(UpdatePersonContactsDialog.TAG) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) content(order).getChildFragmentManager()
                .findFragmentByTag(UpdatePersonContactsDialog.TAG)).getDialog();
        EditText phone = dialog.findViewById(R.id.phone);
        phone.setText("12345");
        // "12345" does not match the phone format, so the layout shows the invalid-format message
        // and the dialog stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(order.getString(R.string.person_edit_error_phone_invalid_format),
                String.valueOf(((TextInputLayout) dialog.findViewById(R.id.phoneLayout)).getError()));
        assertTrue(dialog.isShowing());

        phone.setText("+79035551234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the dialog to close", () -> !dialog.isShowing());
        // The phone is read from the injector's current order, which shows it was stored on the
        // order's first person and not only typed into the dialog.
        assertEquals("+79035551234", OrderJobs.injector().currentOrder().persons().get(0).phone);
        assertEquals(View.GONE, slot.findViewById(R.id.noContactsNotify).getVisibility());
    }
}
