package ru.syrolia.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.syrolia.main.JobTestSupport.content;
import static ru.syrolia.main.JobTestSupport.findText;
import static ru.syrolia.main.JobTestSupport.idle;
import static ru.syrolia.main.JobTestSupport.openSettings;
import static ru.syrolia.main.JobTestSupport.signInRzd;
import static ru.syrolia.main.JobTestSupport.startMain;
import static ru.syrolia.main.JobTestSupport.waitUntil;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dravolix.CHistory;
import ru.syrolia.App;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.main.MainActivity;
import ru.syrolia.support.ui.chat.SupportChatFragment;
import ru.syrolia.models.forms.SearchTrainForm;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void clearButtonsEmptyTheSearchAndStationHistories() {
        // This version has run before, so no migration clears the histories on start.
        ((App) RuntimeEnvironment.getApplication()).getInjector().preferencesManager()
                .setLastOpenCodeVersion(App.getCodeVersion());
        new CHistory<SearchTrainForm>(RuntimeEnvironment.getApplication(), "searchTrainHistory").add(ru.syrolia.main.JobTestSupport.moscowToPetersburg());
        new CHistory<ru.syrolia.models.Station>(RuntimeEnvironment.getApplication(), "stationHistory").add(new ru.syrolia.models.Station(2000000, "Москва"));
        MainActivity activity = startMain();
        PreferenceFragmentCompat settings = openSettings(activity);
        assertTrue(settings.findPreference("clearTrainHistory").isEnabled());
        assertTrue(settings.findPreference("clearStationHistory").isEnabled());

        settings.findPreference("clearTrainHistory").performClick();
        settings.findPreference("clearStationHistory").performClick();
        assertFalse(settings.findPreference("clearTrainHistory").isEnabled());
        assertFalse(settings.findPreference("clearStationHistory").isEnabled());
        assertTrue(new CHistory<>(activity, "searchTrainHistory").getData().isEmpty());
        assertTrue(new CHistory<>(activity, "stationHistory").getData().isEmpty());
    }

    @Test
    public void userInfoDialogShowsTheAccountFromTheServer() {
        MainActivity activity = startMain();
        signInRzd(activity, "ivanov", "Poezd-2024");
        PreferenceFragmentCompat settings = openSettings(activity);
        settings.findPreference("viewRzdUserInformation").performClick();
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
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("ivanov", ((TextView) dialog.findViewById(R.id.loginText)).getText().toString());

        ((EditText) dialog.findViewById(R.id.password)).setText("not-the-password");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView status = dialog.findViewById(R.id.text);
        waitUntil("the error", () -> status.getText().toString().contains("Неверный логин или пароль"));

        ((EditText) dialog.findViewById(R.id.password)).setText("Poezd-2024");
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
        dialogView().findViewById(R.id.write_to_chat).performClick();
        idle();
        assertTrue(content(activity) instanceof SupportChatFragment);
    }

    @Test
    public void themeModeChoiceSwitchesTheNightMode() {
        MainActivity activity = startMain();
        // What the list dialog does on a pick: ask the change listener, then store the value.
        ListPreference theme = openSettings(activity).findPreference("APP_THEME_MODE");
        assertTrue(theme.callChangeListener("ALWAYS_DARK"));
        theme.setValue("ALWAYS_DARK");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
