/*
 * Drives the settings screen of MainActivity end to end under Robolectric, after StandIns.start()
 * has run once for the class. Most tests start the main activity, sign in where a preference needs
 * an account, open the settings fragment through JobTestSupport and click a preference by its key.
 * They then run the main looper with idle() and poll with waitUntil until the dialog, toast or
 * screen it leads to appears. Results are read from three places: the views of the latest dialog,
 * the state kept by the injector's services and preferences manager, and the activity or media
 * player started next. Dialog-based preferences are driven by calling the change listener and then
 * setting the value, as their dialogs would.
 */
package ru.syrolia.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.syrolia.main.JobTestSupport.content;
import static ru.syrolia.main.JobTestSupport.findText;
import static ru.syrolia.main.JobTestSupport.getStandIn;
import static ru.syrolia.main.JobTestSupport.idle;
import static ru.syrolia.main.JobTestSupport.openSettings;
import static ru.syrolia.main.JobTestSupport.signInRzd;
import static ru.syrolia.main.JobTestSupport.startMain;
import static ru.syrolia.main.JobTestSupport.waitUntil;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.pick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import dravolix.CHistory;
import ru.syrolia.App;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.StationAlarmManager;
import ru.syrolia.di.Injector;
import ru.syrolia.main.routes.StationAlarmActivity;
import ru.syrolia.order.OrderJobs;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.persons.ui.PersonListFragment;
import ru.syrolia.tickets.TicketJobs;
import ru.syrolia.tickets.api.ChangeStatusRequest;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.ui.list.TicketsListFragment;
import ru.syrolia.main.MainActivity;
import ru.syrolia.support.ui.chat.SupportChatFragment;
import ru.syrolia.models.forms.SearchTrainForm;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Runs once, before any test in the class.
     */
    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    /**
     * Root view of the most recently shown dialog, so findText and findViewById can search it. If
     * no dialog has been shown, getLatestDialog yields null and the call fails.
     */
    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void clearButtonsEmptyTheSearchAndStationHistories() {
        // This version has run before, so no migration clears the histories on start.
        ((App) RuntimeEnvironment.getApplication()).getInjector().preferencesManager()
                .setLastOpenCodeVersion(App.getCodeVersion());
        // One entry in each history, so both clear buttons start enabled.
        new CHistory<SearchTrainForm>(RuntimeEnvironment.getApplication(), "searchTrainHistory").add(ru.syrolia.main.JobTestSupport.moscowToPetersburg());
        new CHistory<ru.syrolia.models.Station>(RuntimeEnvironment.getApplication(), "stationHistory").add(new ru.syrolia.models.Station(2000000, "Москва"));
        MainActivity activity = startMain();
        PreferenceFragmentCompat settings = openSettings(activity);
        assertTrue(settings.findPreference("clearTrainHistory").isEnabled());
        assertTrue(settings.findPreference("clearStationHistory").isEnabled());

        // Each click empties its history and disables its own button, since nothing is left to
        // clear.
        settings.findPreference("clearTrainHistory").performClick();
        settings.findPreference("clearStationHistory").performClick();
        assertFalse(settings.findPreference("clearTrainHistory").isEnabled());
        assertFalse(settings.findPreference("clearStationHistory").isEnabled());
        // New CHistory objects re-read storage, which shows that the clear reached the stored data
        // and not only the buttons.
        assertTrue(new CHistory<>(activity, "searchTrainHistory").getData().isEmpty());
        assertTrue(new CHistory<>(activity, "stationHistory").getData().isEmpty());
    }

    @Test
    public void userInfoDialogShowsTheAccountFromTheServer() {
        MainActivity activity = startMain();
        signInRzd(activity, "ivanov", "Poezd-2024");
        PreferenceFragmentCompat settings = openSettings(activity);
        // The dialog content is filled from the server, so the test waits for the email text
        // before checking the other fields.
        settings.findPreference("viewRzdUserInformation").performClick();
        // Lets the click's posted work run so the dialog exists before polling starts.
        idle();
        waitUntil("the user info", () -> findText(dialogView(), "ivanov@example.org") != null);
        assertTrue(findText(dialogView(), "ivanov") != null);
        assertTrue(findText(dialogView(), "Иван") != null);
    }

    @Test
    public void changeRzdPasswordReauthorisesAndReportsAWrongOne() {
        MainActivity activity = startMain();
        signInRzd(activity, "ivanov", "Poezd-2024");
        openSettings(activity).findPreference("changeRzdPasswordBtn").performClick();
        idle();
        // This dialog is a platform AlertDialog, unlike the AppCompat one shown on logout.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The login field is prefilled with the signed-in login.
        assertEquals("ivanov", ((TextView) dialog.findViewById(R.id.loginText)).getText().toString());

        ((EditText) dialog.findViewById(R.id.password)).setText("not-the-password");
        // A wrong password keeps the dialog open and puts the server's error into the text view.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView status = dialog.findViewById(R.id.text);
        waitUntil("the error", () -> status.getText().toString().contains("Неверный логин или пароль"));

        ((EditText) dialog.findViewById(R.id.password)).setText("Poezd-2024");
        // The right password closes the dialog, and the success toast follows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the dialog to close", () -> !dialog.isShowing());
        assertEquals(activity.getString(R.string.password_was_successful_changed), ShadowToast.getTextOfLatestToast());
    }

    /** An SMS sign-in with a number new to the server makes an RZD account: its login is the number. */
    @Test
    public void changeRzdPasswordAfterAnSmsSignInShowsTheNumberAndReauthorises() {
        MainActivity activity = startMain();
        // An installed app is signed; the SMS Retriever hash is computed from that signature.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature("308201a2a0030201020204")};
        // Without an account, the passengers item leads to the phone sign-in. The country label is
        // awaited before a number is entered.
        pick(activity, R.id.menu_item_passangers);
        TextView country = activity.findViewById(R.id.country);
        waitUntil("the country list", () -> "Россия".contentEquals(country.getText()));
        ((EditText) activity.findViewById(R.id.phone_number)).setText("+7 916 555 01 17");
        activity.findViewById(R.id.submit_button).performClick();
        waitUntil("the SMS step", () -> activity.findViewById(R.id.sms_container).getVisibility() == View.VISIBLE);
        // The sent code is read from a server path keyed by the digits of the number. Typing it
        // completes the sign-in without any further click.
        String sms = getStandIn("stub/sms?phone=79165550117");
        ((EditText) activity.findViewById(R.id.sms_number)).setText(
                JsonParser.parseString(sms).getAsJsonObject().get("code").getAsString());
        // The passenger list becoming the content marks a finished sign-in.
        waitUntil("the passenger list", () -> content(activity) instanceof PersonListFragment);

        openSettings(activity).findPreference("changeRzdPasswordBtn").performClick();
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The login shown is the number with a leading plus and no spaces.
        assertEquals("+79165550117", ((TextView) dialog.findViewById(R.id.loginText)).getText().toString());
        ((EditText) dialog.findViewById(R.id.password)).setText(injector().accountService().getRzdAccess().password);
        // The test never typed a password, so the one stored by the account service is entered.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the dialog to close", () -> !dialog.isShowing());
        assertEquals(activity.getString(R.string.password_was_successful_changed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountDeleteSheetOpensTheSupportChat() {
        MainActivity activity = startMain();
        signInRzd(activity, "ivanov", "Poezd-2024");
        openSettings(activity).findPreference("account_delete").performClick();
        idle();
        // The delete preference opens a sheet whose chat button replaces the content with the
        // support chat.
        dialogView().findViewById(R.id.write_to_chat).performClick();
        idle();
        assertTrue(content(activity) instanceof SupportChatFragment);
    }

    @Test
    public void themeModeChoiceSwitchesTheNightMode() {
        MainActivity activity = startMain();
        // What the list dialog does on a pick: ask the change listener, then store the value.
        ListPreference theme = openSettings(activity).findPreference("APP_THEME_MODE");
        // True means the listener accepted the value. The night mode is then read from the
        // process-wide AppCompatDelegate default.
        assertTrue(theme.callChangeListener("ALWAYS_DARK"));
        theme.setValue("ALWAYS_DARK");
        // ALWAYS_DARK ends up as MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * Dependency container of the application under test, fetched from the App on each call.
     */
    private static Injector injector() {
        return ((App) RuntimeEnvironment.getApplication()).getInjector();
    }

    @Test
    public void orderEmailFromSettingsSkipsThePreviewFieldAndLogoutClearsIt() {
        MainActivity activity = startMain();
        signInRzd(activity, "ivanov", "Poezd-2024");
        PreferenceFragmentCompat settings = openSettings(activity);
        // What the text dialog does on OK: ask the change listener, then store the text.
        EditTextPreference email = settings.findPreference("ORDER_EMAIL");
        // A malformed address is refused by the listener and explained in a toast that quotes it.
        assertFalse(email.callChangeListener("ivanov-at-example"));
        assertEquals(activity.getString(R.string.invalid_email, "ivanov-at-example"), ShadowToast.getTextOfLatestToast());
        assertTrue(email.callChangeListener("ivanov@example.org"));
        // Once accepted and stored, the address becomes the preference summary.
        email.setText("ivanov@example.org");
        assertEquals("ivanov@example.org", email.getSummary().toString());

        // With an address stored in settings, a signed-in order preview hides its own email field.
        TrainOrderActivity order = OrderJobs.loggedInPreview(1).get();
        assertEquals(View.GONE, order.findViewById(R.id.email_layout).getVisibility());

        // Logout asks for confirmation in an AppCompat dialog. Confirming signs out, disables the
        // logout button and drops the stored order email.
        settings.findPreference("logoutBtn").performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(injector().accountService().isLoginned());
        assertFalse(settings.findPreference("logoutBtn").isEnabled());
        assertNull(injector().preferencesManager().getOrderEmail());
    }

    @Test
    public void showRefundedOffHidesAFullyRefundedOrderFromTheTicketList() {
        TicketJobs.loginIvanov();
        TrainOrder refunded = TicketJobs.storedOrder(TicketJobs.paidOrder("752А"));
        // A paid order is stored and its first ticket is refunded through the ticket service;
        // blockingGet waits for the refund to finish.
        injector().ticketService().refund(ChangeStatusRequest.newInstance(refunded, refunded.tickets.get(0)), null).blockingGet();
        // This version has run before: with stored tickets the start would take it for an upgrade.
        injector().preferencesManager().setLastOpenCodeVersion(App.getCodeVersion());
        MainActivity activity = startMain();
        // Counted before the switch, so the check is relative to whatever other orders the storage
        // holds.
        int shown = ticketListSize(activity);

        SwitchPreference showRefunded = openSettings(activity).findPreference("SHOW_REFUNDED_TICKETS");
        // Refunded orders are shown by default, and one click turns that off.
        showRefunded.performClick();
        assertFalse(showRefunded.isChecked());
        // Exactly one fewer order is listed after the change.
        assertEquals(shown - 1, ticketListSize(activity));
    }

    /** The orders the ticket list opened from the drawer shows; with none left it shows its empty text instead. */
    private static int ticketListSize(MainActivity activity) {
        // Picking the drawer item again opens the list anew, so it reflects the changed setting.
        pick(activity, R.id.menu_item_ticket);
        // The fragment must exist and be resumed before its view is read.
        waitUntil("the ticket list", () -> TicketJobs.fragment(activity, TicketsListFragment.class) != null
                && TicketJobs.fragment(activity, TicketsListFragment.class).isResumed());
        RecyclerView list = TicketJobs.fragment(activity, TicketsListFragment.class).requireView().findViewById(R.id.recyclerView);
        // A hidden list counts as zero, matching the empty text shown instead.
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    @Test
    public void pickedRingtoneIsStoredAndPlayedByTheStationAlarm() {
        MainActivity activity = startMain();
        openSettings(activity).findPreference("ALARM_RINGTONE").performClick();
        // The click starts the system ringtone picker for a result, and the test answers that
        // request itself.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        // The picked URI comes back in the result extra and is stored as text.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        idle();
        assertEquals(picked.toString(), injector().preferencesManager().getAlarmRingtoneUri());

        // One-element array, so the create listener can hand out the shadow of the player that
        // StationAlarmActivity creates.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Every data source is described as playable media, so the player can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        StationAlarmManager.StationAlarm alarm = new StationAlarmManager.StationAlarm();
        alarm.id = 1;
        alarm.stationName = "Тверь";
        // setup runs the activity's creation, which opens a player on the stored ringtone.
        Robolectric.buildActivity(StationAlarmActivity.class, new Intent().putExtra("alarm", alarm)).setup();
        // The player's source must be the picked URI.
        assertEquals(DataSource.toDataSource(activity, picked), player[0].getDataSource());
    }

    @Test
    public void aRingtoneThatCannotBeOpenedGivesWayToTheDefaultAlarmSound() {
        Uri removed = Uri.parse("content://media/internal/audio/media/404");
        injector().preferencesManager().setAlarmRingtone(removed.toString());
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Opening the stored URI throws IOException when the player is given it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), removed), new IOException("No such file"));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        StationAlarmManager.StationAlarm alarm = new StationAlarmManager.StationAlarm();
        alarm.id = 1;
        alarm.stationName = "Тверь";
        Robolectric.buildActivity(StationAlarmActivity.class, new Intent().putExtra("alarm", alarm)).setup();
        // The player falls back to the system default alarm sound and is still started.
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_ALARM_ALERT_URI), player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    }

    @Test
    public void calendarSwitchAsksForCalendarAccessAndTurnsOffWhenDenied() {
        MainActivity activity = startMain();
        signInRzd(activity, "ivanov", "Poezd-2024");
        SwitchPreference calendar = openSettings(activity).findPreference("ADD_TO_CALENDAR_AFTER_BUY");
        // Turning the switch on requests read and write calendar access, and the choice is stored
        // before any answer arrives.
        calendar.performClick();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_CALENDAR, WRITE_CALENDAR}, asked.requestedPermissions);
        assertTrue(injector().preferencesManager().addToCalendarAfterBuy());

        // Denying both makes the activity turn the switch off and clear the stored choice.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertFalse(calendar.isChecked());
        assertFalse(injector().preferencesManager().addToCalendarAfterBuy());
    }
}
