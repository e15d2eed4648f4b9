/*
 * Opens the car view directly, passing the car, train, route policy and document types of the
 * first bundle from OrderJobs.orderData, then works its passenger-count picker dialog. Confirming
 * zero adults must be refused with a toast, while the dialog stays open and the picker keeps its
 * old value. Repeated plus clicks must stop with a toast at a limit below eleven. Confirming a
 * valid count must close the dialog and show that count in the picker header.
 */
package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.ui.PersonCountView;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.timetable.cars.ui.view.CarViewActivity;

/** Job 8: the passenger-count picker of the car view keeps the counts within the car's rules. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PassengerCountPickerTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @After
    public void settle() {
        OrderJobs.settle();
    }

    @Test
    public void pickerRefusesCountsOutsideTheCarsRulesAndKeepsTheChosenOne() {
        // A default PersonCount is used, which the picker is expected to show as one person.
        TrainOrderData.OrderBundle bundle = OrderJobs.orderData(new PersonCount()).bundles.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarViewActivity.class);
        intent.putExtra("car", bundle.car);
        intent.putExtra("train", bundle.train);
        intent.putExtra("routePolicy", bundle.routePolicy);
        // needContacts is false, so the car view opens for a train that does not ask for passenger
        // contacts.
        intent.putExtra("needContacts", false);
        intent.putExtra("docTypes", bundle.docTypes);
        CarViewActivity activity = Robolectric.buildActivity(CarViewActivity.class, intent).setup().get();
        // The picker appears only once the car view has loaded, so the test waits for it before
        // reading its value.
        OrderJobs.waitFor("car view", () -> activity.findViewById(R.id.passCount) != null);
        PersonCountView picker = activity.findViewById(R.id.passCount);
        assertEquals(1, picker.getValue().personsCount());

        picker.performClick();
        // With the looper paused, the dialog from the click is shown only after queued tasks run,
        // so settle must come before getLatestDialog.
        OrderJobs.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView adults = dialog.findViewById(R.id.adultItem).findViewById(R.id.count);
        // Down to no adult: "done" refuses it and the dialog stays open with the old count kept.
        dialog.findViewById(R.id.adultItem).findViewById(R.id.minus).performClick();
        OrderJobs.settle();
        // The counter accepts the step down to 0; the refusal happens only when "done" is pressed.
        assertEquals("0", adults.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OrderJobs.settle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(1, picker.getValue().full);
        // Cleared so the next toast check cannot pass on the toast left by this refusal.
        ShadowToast.reset();
        // Adding adults stops at the car's limit.
        for (int i = 0; i < 10; i++) {
            dialog.findViewById(R.id.adultItem).findViewById(R.id.plus).performClick();
            OrderJobs.settle();
        }
        int chosen = Integer.parseInt(adults.getText().toString());
        assertTrue(chosen > 1 && chosen < 11);
        assertNotNull(ShadowToast.getTextOfLatestToast());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OrderJobs.settle();
        // Confirming copies the dialog's adult count into the picker's value and into its header
        // text.
        assertEquals(chosen, picker.getValue().full);
        assertTrue(!dialog.isShowing());
        assertTrue(((TextView) picker.findViewById(R.id.header)).getText().toString().contains(String.valueOf(chosen)));
    }
}
