/*
 * Hosts the login flow in a child container, switching between the main login screen, a phone
 * check step and a progress overlay. After a successful auth the account is logged in. If the user
 * has no phone, a PhoneCheckFragment is shown; otherwise fireListeners tells the hosting activity,
 * chosen by requestId, to continue. If fireListeners hits an IllegalStateException, it is recorded
 * and retried in the next onResume. Back presses go first to child handlers, then cancel any
 * progress, then return to the main login screen before the activity handles them.
 */
package ru.syrolia.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseBindingFragment;
import dravolix.fragment.FragmentBuilder;
import dravolix.ui.SnackbarUtils;

import ru.syrolia.R;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.users.auth.AuthResponse;
import ru.syrolia.common.activities.OnBackPressed;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.databinding.FragmentLoginBinding;
import ru.syrolia.login.methods.sms.PhoneCheckFragment;
import ru.syrolia.main.MainActivity;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.utils.KeyboardUtils;

public class LoginFragment extends BaseBindingFragment<FragmentLoginBinding> implements OnBackPressed, OnBackPressed.Handler, ToolbarFragment, PhoneCheckFragment.Listener {
    public static final String EXTRA_REQUEST_ID_MAIN_PERSONS = "mainPersons";
    public static final String EXTRA_REQUEST_ID_MAIN_TICKETS = "mainTickets";
    public static final String EXTRA_REQUEST_ID_ORDER = "order";

    /**
     * These are filled from the arguments that newInstance writes under the same names. requestId
     * selects which host action fireListeners runs.
     */
    @Extra
    public String requestId;
    @Extra
    public Integer titleResId = 0;
    @Extra
    public Integer hintTextResId = 0;

    @Inject
    public ApiInterface api;
    @Inject
    public AccountService accountService;

    /**
     * Non-null while the progress overlay is shown. onBackPressed uses it to decide whether back
     * should cancel the progress.
     */
    private Disposable progressDisposible;

    public static LoginFragment newInstance(String requestId, int hintTextResId, int titleResId) {
        return (LoginFragment) FragmentBuilder.create(LoginFragment.class)
                .argString("requestId", requestId)
                .argInt("hintTextResId", hintTextResId)
                .argSerializable("titleResId", titleResId)
                .build();
    }

    /**
     * true restores an 8.0f elevation on the activity's appbar, and false removes it. Without an
     * activity or an appbar, this does nothing.
     */
    private void setAppbarElevation(boolean elevation) {
        Activity activity = getActivity();
        if (activity == null) return;
        AppBarLayout appBar = activity.findViewById(R.id.appbar);
        if (appBar == null) return;
        appBar.setElevation(elevation ? 8.0f : 0);
        if (!elevation) {
            // Reset the shadow again once the appbar has settled
            appBar.postDelayed(() -> appBar.setElevation(0), 300);
        }
    }

    /**
     * Replaces whatever the container holds with a new MainLoginFragment and hides the keyboard.
     */
    private void showMainState() {
        setFragment(R.id.container, MainLoginFragment.newInstance(hintTextResId), null);
        KeyboardUtils.hideKeyboard(getView());
    }

    /**
     * Disposing cancels the work behind the overlay. Clearing the field marks that no progress is
     * active, and the login content is shown again.
     */
    public void hideProgress() {
        if (progressDisposible != null) progressDisposible.dispose();
        progressDisposible = null;
        binding().loadLayout.hide();
        binding().container.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        // The order is child fragments first, then the running progress, then the return to the
        // main screen. Returning false leaves the press to the activity.
        if (handleChildBackPress(this)) return true;
        if (progressDisposible != null) {
            hideProgress();
            return true;
        }
        // Any other child, such as the phone check, goes back to the main login screen instead of
        // leaving.
        if (!(getChildFragmentManager().findFragmentById(R.id.container) instanceof MainLoginFragment)) {
            showMainState();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjector().inject(this);
    }

    /**
     * Set when fireListeners failed with IllegalStateException, so that onResume retries it once.
     */
    private boolean fireListenered = false;

    /**
     * Each branch needs both the matching requestId and the right activity type. An unknown
     * requestId or a different host does nothing.
     */
    private void fireListeners() {
        try {
            if (EXTRA_REQUEST_ID_MAIN_PERSONS.equals(requestId) && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showPersonsFragment();
            }
            if (EXTRA_REQUEST_ID_MAIN_TICKETS.equals(requestId) && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showTicketsFragment();
            }
            if (EXTRA_REQUEST_ID_ORDER.equals(requestId) && getActivity() instanceof BaseOrderActivity) {
                ((BaseOrderActivity) getActivity()).onLogin();
            }
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            fireListenered = true;
        }
    }

    @Override
    public void onSkipPhoneCheck() {
        fireListeners();
    }

    /**
     * The account is logged in first. hasPhone then decides between continuing now and asking for
     * a phone check.
     */
    public void onSuccessfulAuth(AuthResponse user) {
        accountService.login(user);
        if (user.hasPhone) {
            fireListeners();
        } else {
            setFragment(R.id.container, PhoneCheckFragment.newInstance(R.style.Theme_Login, PhoneCheckFragment.Mode.CHECK), null);
        }
    }

    @Override
    public void onSuccessfulPhoneAuth(AuthResponse authResponse) {
        // Phone auth reuses the normal path, so a user who still has no phone is sent on to the
        // check.
        onSuccessfulAuth(authResponse);
    }

    @Override
    public void onSuccessfulPhoneCheck() {
        fireListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Login theme is applied to the inflater, so every view in this fragment inflates with
        // it.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_Login));
        FragmentLoginBinding binding = createView(inflater, FragmentLoginBinding::inflate);

        // The toolbar is kept only when the host is MainActivity.
        if (!(getActivity() instanceof MainActivity)) {
            binding.toolbar.setVisibility(View.GONE);
        }

        // This runs only on first creation. After recreation the container keeps its restored
        // child instead of being reset.
        if (savedInstanceState == null)
            showMainState();

        binding.loadLayout.getHintText().setTextColor(requireContext().getColor(R.color.white));
        // Both progress bar dimensions are set to the same dimen, which makes the spinner square.
        binding.loadLayout.getProgressBar().getLayoutParams().height = (int) getResources().getDimension(R.dimen.login_progress_size);
        binding.loadLayout.getProgressBar().getLayoutParams().width = (int) getResources().getDimension(R.dimen.login_progress_size);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Restores the shadow that onResume removed, before the fragment goes away.
        setAppbarElevation(true);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A value of 0 keeps the activity's current title.
        if (titleResId != 0) {
            setTitle(titleResId);
        }
        setAppbarElevation(false);
        // The flag is cleared before the retry, so a new failure can set it again for the next
        // resume.
        if (fireListenered) {
            fireListenered = false;
            fireListeners();
        }
    }

    /**
     * The disposable is also added to disposables. The login content is hidden while the overlay
     * shows the hint resId.
     */
    public void showProgress(int resId, Disposable disposable) {
        disposables.add(disposable);
        progressDisposible = disposable;

        binding().container.setVisibility(View.GONE);
        binding().loadLayout.hintText(resId);
        binding().loadLayout.show();
    }

    public void showSnackError(String error, boolean clickable, boolean showMainState) {
        // When showMainState is true, the OK action returns to the main login screen; otherwise
        // the action does nothing here.
        SnackbarUtils.show(this, error, clickable, R.string.ok, v -> {
            if (showMainState) {
                showMainState();
            }
        });
    }
}
