package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.order.OrderJobs.content;
import static ru.syrolia.order.OrderJobs.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.persons.ui.PersonEditActivity;

/** Job 2: passenger input: a slot filled from the saved passengers, a new person's form checked, buy only with all slots. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PassengerInputTest {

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
        waitFor("saved persons loaded", () -> activity.findViewById(R.id.personsList) != null
                && activity.findViewById(R.id.personsList).getVisibility() == View.VISIBLE);
        ViewGroup slots = activity.findViewById(R.id.container);
        assertEquals(2, slots.getChildCount());

        // Slot 1 from the saved list (SelectPersonActivity).
        OrderJobs.pickSaved(activity, 0);
        controller.pause().resume();
        waitFor("slot shows the person", () -> ((TextView) slots.getChildAt(0).findViewById(R.id.fio)).getText().length() > 0);

        // Slot 2 still empty: buying is refused.
        activity.findViewById(R.id.bayButton).performClick();
        assertEquals(activity.getString(R.string.fill_all_passangers), ShadowToast.getTextOfLatestToast());
        OrderJobs.settle();

        // "Add" opens the person form for the order; saving it empty flags the missing last name.
        slots.getChildAt(1).findViewById(R.id.addButton).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PersonEditActivity.class.getName(), add.intent.getComponent().getClassName());
        PersonEditActivity form = Robolectric.buildActivity(PersonEditActivity.class, add.intent).setup().get();
        form.findViewById(R.id.save).performClick();
        waitFor("errors", () -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(((TextInputLayout) form.findViewById(R.id.lastNameLayout)).getError());
        assertTrue(!form.isFinishing() && content(activity) != null);
    }
}
