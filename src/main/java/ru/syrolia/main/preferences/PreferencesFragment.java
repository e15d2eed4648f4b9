/*
 * Builds the settings screen from the preferences XML resource and wires each entry to an action:
 * clearing search histories, signing out, opening account dialogs, picking an alarm ringtone,
 * toggling refunded tickets, requesting calendar permission and switching the night mode.
 * Dependencies are injected at the start of onCreatePreferences, and every handler afterwards
 * relies on those fields being set. Account entries are shown or enabled from AccountService
 * state, and updateAccountItemsEnabled refreshes them after a confirmed logout. This fragment must
 * sit inside a Wrap, because the calendar permission handler casts its parent fragment to Wrap and
 * adds its subscription to that parent's disposables.
 */
package ru.syrolia.main.preferences;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import dravolix.CHistory;
import dravolix.fragment.BaseFragment;

import ru.syrolia.App;
import ru.syrolia.Define;
import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.users.AccountType;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.preferences.ChangePasswordDialog;
import ru.syrolia.preferences.UserDialogFragment;
import ru.syrolia.tickets.filters.TicketsFilter;

public class PreferencesFragment extends PreferenceFragmentCompat {

    /**
     * Request code that onActivityResult checks to recognise the ringtone picker's result; results
     * with any other code are passed over.
     */
    public static final int REQUEST_RINGTONE = 2;

    /**
     * Injected fields are assigned by the App injector at the top of onCreatePreferences and are
     * null before that call.
     */
    @Inject
    TicketsFilter ticketsFilter;
    @Inject
    PreferencesManager preferencesManager;
    @Inject
    AccountService accountService;
    @Inject
    ApiInterface api;
    @Inject
    CHistory<SearchTrainForm> trainSearchHistory;

    /**
     * Preference rows looked up in onCreatePreferences; the click handlers and
     * updateAccountItemsEnabled dereference them, so they must be assigned before any of those
     * run.
     */
    private Preference clearStationHistory;
    private Preference clearTrainHistory;
    private Preference changeRzdPasswordBtn;
    private Preference viewRzdUserInformation;
    private Preference logoutBtn;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        ((App) requireActivity().getApplication()).getInjector().inject(this);

        addPreferencesFromResource(R.xml.preferences);

        // These string-key lookups are not null-checked, so a key missing from the XML fails at
        // the first use below.
        logoutBtn = findPreference("logoutBtn");
        clearStationHistory = findPreference("clearStationHistory");
        clearTrainHistory = findPreference("clearTrainHistory");
        changeRzdPasswordBtn = findPreference("changeRzdPasswordBtn");
        viewRzdUserInformation = findPreference("viewRzdUserInformation");

        // A clear button starts disabled when there is nothing to clear: an empty train history
        // gives size 0, so setEnabled(false).
        clearTrainHistory.setEnabled(trainSearchHistory.getData().size() > 0);

        clearStationHistory.setEnabled(getStationHistory().getData().size() > 0);

        // Must follow the lookups above, since it dereferences logoutBtn, changeRzdPasswordBtn and
        // viewRzdUserInformation.
        updateAccountItemsEnabled();

        logoutBtn.setOnPreferenceClickListener(this::logout);
        clearTrainHistory.setOnPreferenceClickListener(this::clearTrainHistory);
        clearStationHistory.setOnPreferenceClickListener(this::clearStationHistoryItems);
        changeRzdPasswordBtn.setOnPreferenceClickListener(this::showChangePasswordDialog);

        initEventsAndActions();
        initUserInfo();
        initAccountDelete();
        initOrderEmailPreference();
    }

    /**
     * Uses the enum-keyed findPreference overload, which records to Crashlytics and throws when a
     * key is absent, so all four of these entries must exist in the XML.
     */
    private void initEventsAndActions() {
        Preference alarmRingtone = findPreference(Define.Preferences.ALARM_RINGTONE);
        alarmRingtone.setOnPreferenceClickListener(this::pickAlarmRingtone);

        Preference showRefundedTickets = findPreference(Define.Preferences.SHOW_REFUNDED_TICKETS);
        showRefundedTickets.setOnPreferenceChangeListener(this::setShowRefundedTickets);

        Preference addToCalendarAfterBuy = findPreference(Define.Preferences.ADD_TO_CALENDAR_AFTER_BUY);
        addToCalendarAfterBuy.setOnPreferenceChangeListener(this::requestCalendarPermission);

        Preference themeMode = findPreference(Define.Preferences.APP_THEME_MODE);
        themeMode.setOnPreferenceChangeListener(this::onAppThemeChanged);
    }

    /**
     * Visibility repeats what updateAccountItemsEnabled already set; the new part is the click
     * listener.
     */
    private void initUserInfo() {
        viewRzdUserInformation.setVisible(accountService.isLoginned());
        viewRzdUserInformation.setOnPreferenceClickListener(this::showUserInfoDialog);
    }

    /**
     * Optional entry: when the XML has no 'account_delete' key, the method returns without wiring
     * anything.
     */
    private void initAccountDelete() {
        Preference preference = findPreference("account_delete");
        if (preference == null) {
            return;
        }

        preference.setOnPreferenceClickListener(this::showAccountDeleteDialog);
    }

    /**
     * Uses the plain string lookup with the enum's name, so unlike the enum overload a missing
     * entry simply returns.
     */
    private void initOrderEmailPreference() {
        Preference orderEmail = findPreference(Define.Preferences.ORDER_EMAIL.name());
        PreferenceCategory sotrePreferencesCategory = findPreference("store_preferences");

        if (orderEmail == null) {
            return;
        }

        // Signed-out users see neither the order email entry nor its category; the category is
        // hidden only if it exists.
        if (!accountService.isLoginned()) {
            orderEmail.setVisible(false);
            if (sotrePreferencesCategory != null) {
                sotrePreferencesCategory.setVisible(false);
            }
        } else {
            String emailFromPrefs = preferencesManager.getOrderEmail();
            // An empty stored email shows a prompt in the summary instead of a blank line.
            if (TextUtils.isEmpty(emailFromPrefs)) {
                orderEmail.setSummary(getString(R.string.press_to_email_input));
            } else {
                orderEmail.setSummary(emailFromPrefs);
            }

            // The same orderEmail object is passed twice, as the preference whose summary is
            // updated and as the changed one.
            orderEmail.setOnPreferenceChangeListener((preference, newValue) ->
                    onOrderEmailChanged(orderEmail, preference, newValue));
        }
    }

    /**
     * Returns whether the preference framework should persist the value. Null is accepted
     * unchanged, and a non-String is rejected with a toast. An empty string clears the stored
     * email through preferencesManager and returns false, so the framework does not save it as
     * well. An address failing Patterns.EMAIL_ADDRESS, such as 'abc@', is rejected with a toast. A
     * valid address updates the summary and returns true.
     */
    private boolean onOrderEmailChanged(Preference dependentPreference, Preference preference, Object value) {
        if (value == null) {
            return true;
        }

        if (!(value instanceof String)) {
            toast(getString(R.string.wrong_prametr_value));
            return false;
        }

        String newEmail = (String) value;
        if (TextUtils.isEmpty(newEmail)) {
            preferencesManager.setOrderEmail(null);
            dependentPreference.setSummary(dependentPreference.getContext().getString(R.string.press_to_email_input));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()) {
            toast(getString(R.string.invalid_email, newEmail));
            return false;
        } else {
            dependentPreference.setSummary(newEmail);
            return true;
        }
    }

    /**
     * Dialog handlers return true to mark the click as handled.
     */
    private boolean showUserInfoDialog(Preference preference) {
        new UserDialogFragment()
                .show(getChildFragmentManager(), "NewUserDialogFragment");
        return true;
    }

    private boolean showAccountDeleteDialog(Preference preference) {
        new AccountDeleteDialog()
                .show(getChildFragmentManager(), AccountDeleteDialog.class.getName());
        return true;
    }

    /**
     * Does not sign out directly; it only opens the confirmation dialog.
     */
    private boolean logout(Preference preference) {
        clearRzdAccess();
        return true;
    }

    /**
     * Sets the activity title on every resume, so the title is restored when returning to this
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        requireActivity().setTitle(R.string.settings);
    }

    /**
     * Disables its own button after clearing; it is enabled again only when onCreatePreferences
     * runs again.
     */
    private boolean clearTrainHistory(Preference preference) {
        trainSearchHistory.clear();
        clearTrainHistory.setEnabled(false);
        return true;
    }

    private boolean clearStationHistoryItems(Preference preference) {
        getStationHistory().clear();
        clearStationHistory.setEnabled(false);
        return true;
    }

    /**
     * Only constructs ChangePasswordDialog with the activity, account service and API, keeping no
     * reference to it.
     */
    private boolean showChangePasswordDialog(Preference preference) {
        new ChangePasswordDialog(getActivity(), accountService, api);
        return true;
    }

    /**
     * Recomputes the account entries from the current login state. Logout is enabled only when
     * logged in, the password entry is visible only for a logged-in account of type
     * AccountType.RZD, and the user info entry follows the login state.
     */
    public void updateAccountItemsEnabled() {
        boolean isLoggedIn = accountService.isLoginned();
        AccountType accountType = accountService.getAccountType();

        logoutBtn.setEnabled(isLoggedIn);
        changeRzdPasswordBtn.setVisible(isLoggedIn && accountType == AccountType.RZD);
        viewRzdUserInformation.setVisible(isLoggedIn);
    }

    /**
     * Asks for confirmation first: Cancel has no listener and only closes the dialog, while the
     * positive button runs onLogoutConfirmed.
     */
    public void clearRzdAccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.logout_from_account);
        builder.setMessage(R.string.clear_rzd_access_message);
        builder.setPositiveButton(R.string.logout, (dialog, which) -> onLogoutConfirmed(dialog, which));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Logs out, then refreshes the account entries so the screen reflects the signed-out state
     * without being recreated.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        accountService.logout();
        updateAccountItemsEnabled();
    }

    /**
     * Launches the system ringtone picker for alarm sounds with a silent option. It preselects the
     * stored URI or, when none is stored, the system default alarm URI. The result arrives in
     * onActivityResult under REQUEST_RINGTONE.
     */
    private boolean pickAlarmRingtone(Preference preference) {
        String selectText = getString(R.string.alarm_song);
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, selectText);
        Uri defaultSoundImage = Settings.System.DEFAULT_ALARM_ALERT_URI;
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, defaultSoundImage);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);

        String latestUri = preferencesManager.getAlarmRingtoneUri();
        Uri existingUri = TextUtils.isEmpty(latestUri) ?
                defaultSoundImage :
                Uri.parse(latestUri);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
        startActivityForResult(intent, REQUEST_RINGTONE);
        return true;
    }

    /**
     * Casts straight to boolean, so this expects the Boolean a switch-type preference emits; the
     * filter is updated before the framework saves the value.
     */
    private boolean setShowRefundedTickets(Preference preference, Object newValue) {
        boolean value = (boolean) newValue;
        ticketsFilter.setShow(value);
        return true;
    }

    /**
     * Returns a new instance on every call, bound to the 'stationHistory' name, so the enable
     * check and the clear act through separate objects.
     */
    public CHistory<?> getStationHistory() {
        return new CHistory<>(getActivity(), "stationHistory");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the ringtone request is stored. A null picked URI is stored as an
        // empty string, which pickAlarmRingtone later reads as "use the default alarm URI".
        if (requestCode == REQUEST_RINGTONE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            preferencesManager.setAlarmRingtone(uri == null ? "" : uri.toString());
        }
    }

    /**
     * Turning the switch off is accepted at once. Turning it on is also accepted at once, and the
     * permission result arrives later. If the calendar permissions are not both granted,
     * applyCalendarPermission reverts the stored flag and the switch.
     */
    private boolean requestCalendarPermission(Preference preference, Object newValue) {
        boolean value = (boolean) newValue;
        if (!value) {
            return true;
        }

        Disposable disposable = new RxPermissions(this)
                .request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .subscribe(granted -> applyCalendarPermission(preference, granted));

        // The subscription is added to the parent Wrap fragment's disposables, so this fragment
        // must be hosted in Wrap or the cast throws.
        Wrap wrap = (Wrap) requireParentFragment();
        wrap.disposables.add(disposable);
        return true;
    }

    /**
     * Runs on the permission result, and only a denial changes anything: it writes false through
     * preferencesManager and unchecks the switch, which requires the preference to be a
     * SwitchPreference.
     */
    private void applyCalendarPermission(Preference preference, Boolean granted) throws Exception {
        if (!granted) {
            preferencesManager.setAddToCalendarAfterBuy(false);
            SwitchPreference switchPreference = (SwitchPreference) preference;
            switchPreference.setChecked(false);
        }
    }

    /**
     * Non-String values are rejected so nothing is saved; otherwise the value is saved only if
     * applyThemeMode recognises the name.
     */
    private boolean onAppThemeChanged(Preference preference, Object newValue) {
        if (!(newValue instanceof String)) {
            return false;
        }

        String modeName = (String) newValue;
        return applyThemeMode(modeName, true);
    }

    /**
     * Maps a mode name to an AppCompat night mode and returns whether the name was recognised.
     * When changeOnFollowSytem is false, 'FOLLOW_SYSTEM' returns true and leaves the current night
     * mode as it is; this screen always passes true. Unknown names, for example 'AUTO', change
     * nothing and return false.
     */
    public static boolean applyThemeMode(String modeName, boolean changeOnFollowSytem) {
        if ("FOLLOW_SYSTEM".equals(modeName) && !changeOnFollowSytem) {
            return true;
        }

        switch (modeName) {
            case "FOLLOW_SYSTEM":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                return true;

            case "ALWAYS_DARK":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                return true;

            case "ALWAYS_LIGHT":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                return true;

            default:
                return false;
        }
    }

    /**
     * Typed lookup by enum name, for entries that must exist. A missing entry is recorded in
     * Crashlytics and then thrown, so onCreatePreferences fails instead of continuing with a null.
     */
    private <T extends Preference> T findPreference(Define.Preferences preference) {
        T preferenceObj = findPreference(preference.name());
        if (preferenceObj == null) {
            RuntimeException exception = new RuntimeException("Cant find preference " + preference.name());
            FirebaseCrashlytics.getInstance().recordException(exception);
            throw exception;
        }

        return preferenceObj;
    }

    /**
     * Shows a long toast on the current activity, used for rejected order email values.
     */
    private void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Container fragment inflating fragment_preferences. requestCalendarPermission casts its
     * parent fragment to this class and adds subscriptions to its disposables.
     */
    public static class Wrap extends BaseFragment implements ToolbarFragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return super.createView(R.layout.fragment_preferences, inflater);
        }
    }
}
