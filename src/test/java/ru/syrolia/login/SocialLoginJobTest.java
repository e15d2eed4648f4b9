/*
 * Each test starts the main screen, opens a section that needs an account and taps a social
 * sign-in button; the sign-in leads to the phone check, and AccountService must then report the
 * matching account type. One test completes the check by SMS and lands on the ticket list, the
 * other skips it and lands on the passenger list.
 */
package ru.syrolia.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.content;
import static ru.syrolia.main.JobTestSupport.startMain;
import static ru.syrolia.main.JobTestSupport.waitUntil;

import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.syrolia.App;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.api.users.AccountType;
import ru.syrolia.main.JobTestSupport;
import ru.syrolia.main.MainActivity;
import ru.syrolia.persons.ui.PersonListFragment;
import ru.syrolia.tickets.ui.list.TicketsFragment;

/** Google and VK sign-in from the login screen, through the sign-in stand-ins, to the app's server. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginJobTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    /**
     * Reads the account type that the sign-in stored, through the App's injector.
     */
    private static AccountType accountType() {
        return ((App) RuntimeEnvironment.getApplication()).getInjector().accountService().getAccountType();
    }

    /**
     * A new social account has no phone: the phone check follows the sign-in. The check screen replaces the
     * login screen, which has a country field too, so the field is looked up again until the check's own
     * countries have come.
     */
    private static void waitForPhoneCheck(MainActivity activity) {
        waitUntil("the phone check", () -> {
            View skip = activity.findViewById(R.id.skip_button);
            TextView country = activity.findViewById(R.id.country);
            // A shown skip_button marks the check screen; the country text shows that its country
            // list has loaded.
            return skip != null && skip.isShown() && "Россия".contentEquals(country.getText());
        });
    }

    @Test
    public void vkSignInThenPhoneCheckBySmsOpensTheTickets() {
        MainActivity activity = startMain();
        // Only this test sets a signature, because only its path goes on to the SMS step.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature("308201a2a0030201020204")};
        JobTestSupport.pick(activity, R.id.menu_item_ticket);
        activity.findViewById(R.id.sign_with_vk).performClick();
        waitForPhoneCheck(activity);
        // The account type is already set by the sign-in, before any phone is confirmed.
        assertEquals(AccountType.VK, accountType());

        ((EditText) activity.findViewById(R.id.phone_number)).setText("+7 916 765 43 21");
        activity.findViewById(R.id.submit_button).performClick();
        waitUntil("the SMS step", () -> activity.findViewById(R.id.sms_container).getVisibility() == View.VISIBLE);
        // The SMS endpoint is keyed by the digits of the number typed above: 79167654321.
        String sms = JobTestSupport.getStandIn("stub/sms?phone=79167654321");
        ((EditText) activity.findViewById(R.id.sms_number))
                .setText(JsonParser.parseString(sms).getAsJsonObject().get("code").getAsString());
        // Entering the full code signs in without a click, and the ticket section that started the
        // login opens.
        waitUntil("the ticket list", () -> content(activity) instanceof TicketsFragment);
    }

    @Test
    public void googleSignInThenSkippedPhoneCheckOpensThePassengers() {
        MainActivity activity = startMain();
        JobTestSupport.pick(activity, R.id.menu_item_passangers);
        activity.findViewById(R.id.sign_with_google).performClick();
        waitForPhoneCheck(activity);
        assertEquals(AccountType.GOOGLE, accountType());

        // Skipping keeps the account signed in and returns to the section that asked for it, here
        // the passengers.
        activity.findViewById(R.id.skip_button).performClick();
        waitUntil("the passenger list", () -> content(activity) instanceof PersonListFragment);
    }
}
