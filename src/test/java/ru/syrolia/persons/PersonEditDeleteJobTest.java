package ru.syrolia.persons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.persons.PersonAddJobTest.list;
import static ru.syrolia.tickets.TicketJobs.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.databinding.ActivityPersonEditBinding;
import ru.syrolia.main.MainActivity;
import ru.syrolia.persons.ui.PersonEditActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonEditDeleteJobTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void listFollowsLoginThenEditWithValidatorErrorAndDelete() {
        loginIvanov();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.menu_item_passangers, 0);
        waitFor(() -> list(main) != null && texts(list(main).getView()).contains("Иванова Анна"));

        // Another account signs in from the passengers entry, which opens the list while
        // PersonRepository still loads: the list shows that account's passengers.
        injector().accountService().logout();
        navigation.getMenu().performIdentifierAction(R.id.menu_item_passangers, 0);
        // With the account signed out, the passengers entry shows the sign-in screen instead of
        // the list.
        waitFor(() -> main.findViewById(R.id.sign_with_rzd) != null);
        main.findViewById(R.id.sign_with_rzd).performClick();
        waitFor(() -> main.findViewById(R.id.password) != null);
        ((EditText) main.findViewById(R.id.login)).setText("petrova");
        ((EditText) main.findViewById(R.id.password)).setText("Vagon-77");
        main.findViewById(R.id.sign).performClick();
        waitFor(() -> list(main) != null && texts(list(main).getView()).contains("Петрова Мария"));
        // None of the first account's passengers may remain in the list.
        assertFalse(texts(list(main).getView()).contains("Иванова Анна"));

        PersonEditActivity edit = openRow(main, "Петрова Мария");
        ActivityPersonEditBinding form = edit.binding();
        form.lastName.setText("ПЕТРОВА");
        // The digit in the first name makes the save fail with an error on the first-name field.
        form.firstName.setText("МАРИЯ2");
        form.midName.setText("СЕРГЕЕВНА");
        form.save.performClick();
        assertNotNull(form.firstNameLayout.getError());
        // The error dialog is dismissed so the next save starts without it.
        ShadowDialog.getLatestDialog().dismiss();
        form.firstName.setText("МАРИНА");
        form.save.performClick();
        // The valid save may first ask about missing contacts; that question is skipped.
        answerContactsQuestion();
        waitFor(edit::isFinishing);
        assertEquals(PersonEditActivity.RESULT_UPDATED, shadowOf(edit).getResultCode());
        // getNextStartedActivity consumes the intent that openRow only peeked, so the next openRow
        // sees the next started screen.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> texts(list(main).getView()).contains("ПЕТРОВА МАРИНА"));

        PersonEditActivity delete = openRow(main, "ПЕТРОВА МАРИНА");
        // The delete menu item asks for confirmation before anything is removed.
        shadowOf(delete).clickMenuItem(R.id.ab_delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains(delete.getString(R.string.passanger_delete_ask)));
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(delete::isFinishing);
        assertEquals(PersonEditActivity.RESULT_DELETED, shadowOf(delete).getResultCode());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        waitFor(() -> !texts(list(main).getView()).contains("ПЕТРОВА МАРИНА"));
    }

    /** Taps the passenger's row and opens the edit screen it asks for, filled from the repository. */
    private static PersonEditActivity openRow(MainActivity main, String name) {
        RecyclerView rows = list(main).getView().findViewById(R.id.recyclerView);
        // Every row whose texts contain the name is clicked. With no match nothing is clicked, and
        // the peek below returns whatever start is still queued.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) {
                rows.getChildAt(i).performClick();
            }
        }
        // peek leaves the intent queued for the later getNextStartedActivity call.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class, intent).setup().get();
        // A filled document number shows that the person's data has arrived from the repository.
        waitFor(() -> edit.binding().docNumber.getText().length() > 0);
        return edit;
    }

    /** The save asks about missing phone and e-mail when the person has none: the user skips. */
    private static void answerContactsQuestion() {
        waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks only when a showing AlertDialog is the latest one, so a save with no question, or
        // a dismissed earlier dialog, is left alone.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
    }
}
