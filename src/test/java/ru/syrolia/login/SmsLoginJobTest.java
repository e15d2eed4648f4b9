/*
 * Drives login by phone number from the passengers section. The country list has to load before a
 * number is typed; a full number reveals the SMS step with a resend countdown, and the code read
 * back from the SMS endpoint signs in and opens the passenger list. The second test checks local
 * refusals: a number short of the mask and a five-character code. Both tests give the package a
 * signature before anything else, since the SMS step needs one.
 */
package ru.syrolia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.content;
import static ru.syrolia.main.JobTestSupport.startMain;
import static ru.syrolia.main.JobTestSupport.waitUntil;

import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.main.JobTestSupport;
import ru.syrolia.main.MainActivity;
import ru.syrolia.persons.ui.PersonListFragment;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginJobTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @Test
    public void phoneLoginSendsCodeCountsDownResendAndSignsInWithTheSmsCode() {
        MainActivity activity = startMain();
        // An installed app is signed; the SMS Retriever hash is computed from that signature.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature("308201a2a0030201020204")};
        // Reuses RzdLoginJobTest.pick, which opens the drawer item and idles.
        RzdLoginJobTest.pick(activity, R.id.menu_item_passangers);
        TextView country = activity.findViewById(R.id.country);
        // The phone mask depends on the selected country, so the test waits until the loaded list
        // has put Россия in the field.
        waitUntil("the country list", () -> "Россия".contentEquals(country.getText()));

        EditText phone = activity.findViewById(R.id.phone_number);
        phone.setText("+7 916 123 45 67");
        activity.findViewById(R.id.submit_button).performClick();
        View smsStep = activity.findViewById(R.id.sms_container);
        waitUntil("the SMS step", () -> smsStep.getVisibility() == View.VISIBLE);

        TextView resend = activity.findViewById(R.id.resend_sms);
        assertFalse(resend.isEnabled());
        // Right after sending, resend is disabled and shows a one-minute countdown; 01:00 and
        // 00:59 are both accepted because one tick may already have passed.
        assertTrue(resend.getText().toString(), resend.getText().toString().matches(".*(01:00|00:59).*"));
        // Moving the main looper's clock on by 61 s runs the countdown out, which switches the
        // text and enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(activity.getString(R.string.auth_sms_send_sms_code_again), resend.getText().toString());
        assertTrue(resend.isEnabled());

        // The SMS endpoint is queried with the digits alone, so +7 916 123 45 67 becomes
        // 79161234567; its JSON answer carries the code that was sent.
        String sms = JobTestSupport.getStandIn("stub/sms?phone=79161234567");
        String code = JsonParser.parseString(sms).getAsJsonObject().get("code").getAsString();
        ((EditText) activity.findViewById(R.id.sms_number)).setText(code);
        // No submit click follows: entering the full code is enough to sign in.
        waitUntil("the passenger list", () -> content(activity) instanceof PersonListFragment);
    }

    /** The number must fill the country's mask; the code must have six characters. */
    @Test
    public void aNumberShortOfTheMaskAndAShortCodeAreRefused() {
        MainActivity activity = startMain();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature("308201a2a0030201020204")};
        RzdLoginJobTest.pick(activity, R.id.menu_item_passangers);
        TextView country = activity.findViewById(R.id.country);
        waitUntil("the country list", () -> "Россия".contentEquals(country.getText()));
        EditText phone = activity.findViewById(R.id.phone_number);
        View smsStep = activity.findViewById(R.id.sms_container);

        // Nine digits, two short of the eleven the mask needs.
        phone.setText("+7 916 123 45");
        activity.findViewById(R.id.submit_button).performClick();
        // Refused on the spot: a server's answer would need the main looper to run first.
        assertTrue(refused(activity, R.string.auth_sms_wrong_phone_number));
        // The SMS step stays hidden.
        assertFalse(smsStep.getVisibility() == View.VISIBLE);

        // A full number passes the check and the SMS step opens.
        phone.setText("+7 916 123 45 68");
        activity.findViewById(R.id.submit_button).performClick();
        waitUntil("the SMS step", () -> smsStep.getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.sms_number)).setText("12345");
        // Five characters, one short of the six required.
        activity.findViewById(R.id.submit_sms_button).performClick();
        assertTrue(refused(activity, R.string.auth_sms_wrong_sms_code));
    }

    /**
     * True when the message is shown in a visible view or was the latest toast, so the check holds
     * whichever way the screen reports it.
     */
    private static boolean refused(MainActivity activity, int message) {
        String text = activity.getString(message);
        return JobTestSupport.shows(activity, text) || text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
