/*
 * Drives the main screen through a whole account cycle: the ticket section asks for a login, the
 * sign_with_rzd form rejects a wrong password with a snackbar, the right password opens the ticket
 * list, and logging out from settings sends the ticket section back to the login screen. Steps go
 * through JobTestSupport.idle and waitUntil because the server answers arrive asynchronously.
 */
package ru.syrolia.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.content;
import static ru.syrolia.main.JobTestSupport.shows;
import static ru.syrolia.main.JobTestSupport.startMain;
import static ru.syrolia.main.JobTestSupport.waitUntil;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.main.JobTestSupport;
import ru.syrolia.main.MainActivity;
import ru.syrolia.main.preferences.PreferencesFragment;
import ru.syrolia.tickets.ui.list.TicketsFragment;

@RunWith(RobolectricTestRunner.class)
public class RzdLoginJobTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    /**
     * Picks a drawer item as a tap would, then idles so the fragment it opens is in place before
     * callers inspect the content; SmsLoginJobTest uses it too.
     */
    static void pick(MainActivity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
        JobTestSupport.idle();
    }

    /**
     * Fills both fields, then taps sign; the answer comes later, so callers must wait for its
     * result.
     */
    private static void signIn(MainActivity activity, String login, String password) {
        ((EditText) activity.findViewById(R.id.login)).setText(login);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign).performClick();
    }

    @Test
    public void rzdLoginRejectsBadPasswordThenOpensTicketsAndSettingsLogsOut() {
        MainActivity activity = startMain();
        pick(activity, R.id.menu_item_ticket);
        activity.findViewById(R.id.sign_with_rzd).performClick();
        JobTestSupport.idle();

        signIn(activity, "ivanov", "wrong-password");
        // A wrong password keeps the user on LoginFragment with the error shown.
        waitUntil("the bad-access error", () -> shows(activity, "Неверный логин или пароль"));
        assertTrue(content(activity) instanceof LoginFragment);

        // OK on the error returns to the main login; the RZD form is opened again.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        JobTestSupport.idle();
        // The error action went back to the main login, so the form is opened again before the
        // second attempt.
        activity.findViewById(R.id.sign_with_rzd).performClick();
        JobTestSupport.idle();
        signIn(activity, "ivanov", "Poezd-2024");
        waitUntil("the ticket list", () -> content(activity) instanceof TicketsFragment);

        pick(activity, R.id.menu_item_settings);
        Fragment wrap = content(activity);
        // The settings item shows a wrapper fragment whose first child is the preference screen.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) wrap.getChildFragmentManager().getFragments().get(0);
        assertTrue(settings instanceof PreferencesFragment);
        // logoutBtn asks for confirmation in an AlertDialog; its positive button carries out the
        // logout.
        settings.findPreference("logoutBtn").performClick();
        JobTestSupport.idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobTestSupport.idle();
        // After logout the button is disabled and the user information item is hidden.
        assertFalse(settings.findPreference("logoutBtn").isEnabled());
        assertFalse(settings.findPreference("viewRzdUserInformation").isVisible());

        // The ticket section asks for a login again.
        pick(activity, R.id.menu_item_ticket);
        assertTrue(content(activity) instanceof LoginFragment);
    }
}
