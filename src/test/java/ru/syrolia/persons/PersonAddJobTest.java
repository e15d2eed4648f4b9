package ru.syrolia.persons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.tickets.TicketJobs.*;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.databinding.ActivityPersonEditBinding;
import ru.syrolia.main.MainActivity;
import ru.syrolia.persons.ui.PersonEditActivity;
import ru.syrolia.persons.ui.PersonListFragment;
import ru.syrolia.persons.ui.PersonRoutePolicySelectDialogFrgament;
import ru.syrolia.timetable.api.cars.RoutePolicy;

@RunWith(RobolectricTestRunner.class)
public class PersonAddJobTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void addPassengerThroughRoutePolicyChoiceWithValidatorErrors() {
        loginIvanov();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_item_passangers, 0);
        // The list is ready only after the earlier passenger name appears, so later steps act on
        // loaded rows.
        waitFor(() -> list(main) != null && texts(list(main).getView()).contains("Иванова Анна"));

        shadowOf(main).clickMenuItem(R.id.action_add);
        waitFor(() -> policyDialog(main) != null);
        ViewGroup choices = (ViewGroup) policyDialog(main).getView();
        assertTrue(texts(choices), texts(choices).contains(RoutePolicy.INTERNAL.description()));
        // The choice rows are taken to be the last values().length children of the dialog view;
        // this index is the first of them, which must start a create with INTERNAL.
        choices.getChildAt(choices.getChildCount() - RoutePolicy.values().length).performClick();
        // Robolectric records the started activity instead of launching it, so the edit screen is
        // built from this intent below.
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(RoutePolicy.INTERNAL, create.getSerializableExtra("routePolicy"));

        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class, create).setup().get();
        ActivityPersonEditBinding form = edit.binding();
        // Saving an empty form shows the error dialog and puts an error on the last-name field.
        form.save.performClick();
        assertTrue(latestDialogTexts(), latestDialogTexts().contains(edit.getString(R.string.passanger_edit_error)));
        assertNotNull(form.lastNameLayout.getError());
        // The dialog is dismissed so that it does not stay the latest dialog during the second
        // save.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // Mixed case, as people type names.
        form.lastName.setText("Петров");
        form.firstName.setText("Пётр");
        form.midName.setText("Сергеевич");
        // The spinners are set by value id, not by position.
        form.docType.setValue(1);
        form.docNumber.setText("4512654321");
        form.gender.setValue(2);
        form.country.setValue(114);
        form.birthdate.setText("01.02.1990");
        form.tariff.setValue(1);
        form.phone.setText("+79031112233");
        form.email.setText("petrov@example.org");
        form.save.performClick();
        // The save completes asynchronously, so the test waits for the screen to finish before
        // reading its result code.
        waitFor(edit::isFinishing);
        assertEquals(PersonEditActivity.RESULT_CREATED, shadowOf(edit).getResultCode());

        // The edit result is handed to the main activity by hand, with the original intent, so the
        // list can add the new person.
        shadowOf(main).receiveResult(create, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> texts(list(main).getView()).contains("Петров Пётр"));
    }

    /**
     * Returns null until the content frame holds a passenger list with a created view, so waiting
     * conditions can call it without a null check.
     */
    static PersonListFragment list(MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return fragment instanceof PersonListFragment && fragment.getView() != null ? (PersonListFragment) fragment : null;
    }

    /**
     * The dialog lives in the list's child fragment manager under its tag. It counts only once its
     * view exists, so clicks reach real rows.
     */
    static PersonRoutePolicySelectDialogFrgament policyDialog(MainActivity main) {
        PersonListFragment list = list(main);
        Fragment dialog = list == null ? null : list.getChildFragmentManager().findFragmentByTag(PersonRoutePolicySelectDialogFrgament.TAG);
        return dialog != null && dialog.getView() != null ? (PersonRoutePolicySelectDialogFrgament) dialog : null;
    }
}
