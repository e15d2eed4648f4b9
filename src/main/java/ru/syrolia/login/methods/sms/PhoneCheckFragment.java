/*
 * Runs a two-step phone verification screen: the user picks a country from a list loaded from the
 * API, types a masked number, the server sends an SMS code, and the code is submitted either to
 * sign in (AUTH mode) or only to confirm the number (CHECK mode). The current step, chosen
 * country, typed number, country list and remaining resend time are kept in a serializable
 * InstState, so onCreateView can rebuild the screen and reopen the SMS step after recreation.
 * Outcomes go to the Listener returned by getInstance. The code can also arrive as a bus event
 * from AuthSmsBroadcastReceiver, after startSmsReceiver has started the Play services SMS
 * retriever.
 */
package ru.syrolia.login.methods.sms;

import static dravolix.ui.ViewUtils.text;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dravolix.anotations.BusListener;
import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;
import dravolix.fragment.BaseBindingFragment;
import dravolix.fragment.FragmentBuilder;
import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.users.auth.AuthResponse;
import ru.syrolia.api.users.auth.phone.AuthSmsRequest;
import ru.syrolia.api.users.auth.phone.CheckPhoneRequest;
import ru.syrolia.api.users.auth.phone.PhoneCountry;
import ru.syrolia.common.activities.OnBackPressed;
import ru.syrolia.databinding.FragmentLoginPhoneBinding;
import ru.syrolia.main.AppSignatureHelper;
import ru.syrolia.utils.KeyboardUtils;
import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.parser.PhoneNumberUnderscoreSlotsParser;
import ru.tinkoff.decoro.slots.Slot;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

public class PhoneCheckFragment extends BaseBindingFragment<FragmentLoginPhoneBinding> implements OnBackPressed, BusListener {

    /**
     * One minute in milliseconds: how long resending is disabled after each send, and the starting
     * value of InstState.timer.
     */
    private static final int RESEND_TIMER = 60 * 1000;

    @Inject
    public ApiInterface api;
    /**
     * Holds everything onCreateView needs to rebuild the screen; onSaveInstanceState copies the
     * typed number into it first.
     */
    @InstanceState
    public InstState                  state   = new InstState();
    /**
     * Null until setCountry runs, so submitting is refused before the country list has loaded; it
     * is not saved, but restoring the list calls setCountry again.
     */
    private @Nullable PhoneCountry       selectedCountry;
    private          MaskFormatWatcher phoneFormatWatcher;
    @Extra
    public Mode     mode = Mode.AUTH;
    /**
     * Live countdown for the resend button; it is cancelled before each send, on success and in
     * onDestroyView, and rebuilt from state.timer when the view is recreated.
     */
    private CountDownTimer resendTimer;

    /**
     * A theme of 0 means no theme override, because onCreateView only wraps the inflater for
     * nonzero values.
     */
    public static Fragment newInstance(@StyleRes int theme, Mode mode) {
        return FragmentBuilder.create(PhoneCheckFragment.class)
                .argInt("theme", theme)
                .argSerializable("mode", mode)
                .build();
    }

    /**
     * The country check must come first, since validatePhoneNumber reads selectedCountry's code
     * and mask.
     */
    private void onPhoneSubmitClick() {
        if (selectedCountry == null) {
            showError(R.string.auth_sms_select_country);
        } else if (!validatePhoneNumber()) {
            showError(R.string.auth_sms_wrong_phone_number);
        } else {
            KeyboardUtils.hideKeyboard(binding().phoneNumber);
            // The retriever is started before the send request goes out.
            startSmsReceiver();
            // Resets the countdown to the full minute before each send, resends included, so
            // onSuccessfulSendPhone always starts a new countdown. A countdown still running from
            // an earlier send is cancelled first, so it cannot change the timer in the meantime.
            if(resendTimer != null)
                resendTimer.cancel();
            state.timer = RESEND_TIMER;

            CheckPhoneRequest request = new CheckPhoneRequest();
            request.country = selectedCountry.iso2;
            request.phone = text(binding().phoneNumber);
            AppSignatureHelper appSignatureHelper = new AppSignatureHelper(requireContext());
            // All app signatures are joined into one comma-separated string.
            request.signature = TextUtils.join(",", appSignatureHelper.getAppSignatures());

            // On success the screen moves to the SMS step through onSuccessfulSendPhone; the
            // subscription is kept in disposables.
            disposables.add(Completable.wrap(binding().submitButton.compose(loader(api.authSmsSend(request))))
                    .subscribe(this::onSuccessfulSendPhone,
                            error -> showPhoneSubmitError(this, error)));
        }
    }

    private void onSkipButtonClick() {
        getInstance(PhoneCheckFragment.Listener.class).onSkipPhoneCheck();
    }

    /**
     * Also reached from the code field's watcher once six characters are typed.
     */
    private void onSmsEnteredClick() {
        String smsCode = text(binding().smsNumber);
        if (!validateSmsCode(smsCode)) {
            showError(R.string.auth_sms_wrong_sms_code);
        } else {
            KeyboardUtils.hideKeyboard(binding().smsNumber);
            sendCodeForChecking(smsCode);
        }
    }

    /**
     * Stops the countdown before handing the sign-in result to the Listener.
     */
    private void onSuccessAuth(AuthResponse response) {
        if(resendTimer != null)
            resendTimer.cancel();
        getInstance(PhoneCheckFragment.Listener.class).onSuccessfulPhoneAuth(response);
    }

    private void onSuccessCheck() {
        if(resendTimer != null)
            resendTimer.cancel();
        getInstance(PhoneCheckFragment.Listener.class).onSuccessfulPhoneCheck();
    }

    /**
     * The list is copied into an ArrayList because InstState stores that type; a restored country
     * wins over the first entry, and an empty list makes get(0) throw.
     */
    private void onSuccessLoadCountries(List<PhoneCountry> phoneCountries) {
        state.countries = new ArrayList<>(phoneCountries);
        binding().country.setData(phoneCountries).setCountrySelectListener(this::setCountry);
        setCountry(state.country == null? phoneCountries.get(0) : state.country);
    }

    /**
     * Switches to the SMS step; a countdown starts only while time remains, so a timer of 0 (an
     * earlier countdown ran out) leaves the resend button as it is.
     */
    private void onSuccessfulSendPhone() {
        state.state = State.SMS;
        binding().phoneContainer.setVisibility(View.GONE);
        binding().smsContainer.setVisibility(View.VISIBLE);
        if(state.timer != 0) {
            binding().resendSms.setEnabled(false);
            resendTimer = new CountDownTimer(state.timer, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Saving the remaining time lets a rebuilt view resume the countdown from
                        // here, not from a full minute.
                        state.timer = millisUntilFinished;
                        // Minutes plus leftover seconds: for 59,500 ms, minutes are 0 and seconds
                        // 59 - 0 = 59, giving "00:59"; for 60,000 ms it gives "01:00".
                        String text = String.format(Locale.getDefault(), "%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        runOnBinding(() -> binding().resendSms.setText(getString(R.string.auth_sms_send_sms_code_again_after, text)));
                    } catch (Throwable e) {
                        // A failing tick is only recorded, so the countdown keeps running.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        runOnBinding(() -> {
                            binding().resendSms.setText(R.string.auth_sms_send_sms_code_again);
                            binding().resendSms.setEnabled(true);
                        });
                        // Zero tells a later onSuccessfulSendPhone not to restart the countdown;
                        // the next submit resets it to the full minute.
                        state.timer = 0;
                    } catch (Throwable e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            };
            resendTimer.start();
        }
    }

    private static void showSendCodeError(PhoneCheckFragment fragment, Throwable error) throws Exception {
        fragment.showError(error);
    }

    /**
     * The phone is read again from the field; AUTH mode calls authSms, which yields an
     * AuthResponse, while CHECK mode calls authSmsCheck, which only completes.
     */
    private void sendCodeForChecking(String smsCode) {
        AuthSmsRequest request = new AuthSmsRequest();
        request.phone = ViewUtils.text(binding().phoneNumber);
        request.code = smsCode;
        if (mode == Mode.AUTH) {
            disposables.add(Single.wrap(binding().submitSmsButton.compose(loader(api.authSms(request))))
                    .subscribe(this::onSuccessAuth,
                            error -> showSendCodeError(this, error)));
        } else {
            disposables.add(Completable.wrap(binding().submitSmsButton.compose(loader(api.authSmsCheck(request))))
                    .subscribe(this::onSuccessCheck,
                            error -> showSendCodeError2(this, error)));
        }
    }

    private static void showSendCodeError2(PhoneCheckFragment fragment, Throwable error) throws Exception {
        fragment.showError(error);
    }

    /**
     * Builds a mask from "+", the country code, a space and the country's mask; for code 44 and
     * mask "___ ___ ____" the format is "+44 ___ ___ ____".
     */
    private void setCountry(PhoneCountry country) {
        state.country = country;
        binding().country.setText(country.name);

        AppCompatEditText editText = binding().phoneNumber;
        // The field is emptied before the mask changes, so the old number is not reformatted with
        // the new mask; any typed number is lost on each country change.
        editText.setText("");
        String format = "+" + country.code +" " + country.mask;
        MaskImpl mask = new MaskImpl(new PhoneNumberUnderscoreSlotsParser().parseSlots(format), true);
        // One watcher is created and installed once; later countries only swap its mask.
        if (phoneFormatWatcher == null) {
            phoneFormatWatcher = new MaskFormatWatcher(mask);
            phoneFormatWatcher.installOn(binding().phoneNumber);
        } else {
            // Installs an emptied copy of the new mask and reformats the field with it.
            phoneFormatWatcher.swapMask(mask);
        }
        // Prefills the code prefix and puts the cursor after it so typing continues the number.
        editText.setText("+" + country.code +" ");
        if(editText.getText() != null)
            editText.setSelection(editText.getText().length());
        selectedCountry = country;
    }

    private void startSmsReceiver() {
        // Failures to start the SMS retriever are only reported to Crashlytics
        try {
            SmsRetrieverClient client = SmsRetriever.getClient(requireContext());

            Task<Void> task = client.startSmsRetriever();
            // The success callback does nothing; only failures are recorded.
            task.addOnSuccessListener(PhoneCheckFragment::onSmsRetrieverStarted);
            task.addOnFailureListener(FirebaseCrashlytics.getInstance()::recordException);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Strips "+" and spaces, requires the country code at the start, then compares the length with
     * the mask's underscores plus the code length: "+44 123 456 7890" becomes "441234567890", 12
     * characters = 10 underscores + 2. Any other characters left in the field count toward the
     * length.
     */
    private boolean validatePhoneNumber() {
        String phone = text(binding().phoneNumber).replace("+", "").replace(" ", "");
        if (!phone.startsWith(selectedCountry.code)) {
            return false;
        }
        String code = selectedCountry.mask;
        int count = code.length() - code.replace("_", "").length() + selectedCountry.code.length();
        return count == phone.length();
    }

    /**
     * Exactly six characters, the same length at which the watcher auto-submits.
     */
    private boolean validateSmsCode(String text) {
        return text.length() == 6;
    }

    /**
     * From the SMS step, Back returns to the number step and is consumed; in CHECK mode on the
     * number step it acts as skip; otherwise false leaves Back to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if(state.state == State.SMS) {
            binding().phoneContainer.setVisibility(View.VISIBLE);
            binding().smsContainer.setVisibility(View.GONE);
            state.state = State.NUMBER;
            return true;
        } else if(mode == Mode.CHECK) {
            onSkipButtonClick();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjector().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int theme = getArguments().getInt("theme", 0);
        if (theme != 0) {
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), theme));
        }
        FragmentLoginPhoneBinding binding = createView(inflater, FragmentLoginPhoneBinding::inflate);
        binding.submitButton.setOnClickListener(view -> onPhoneSubmitClick());
        binding.submitSmsButton.setOnClickListener(view -> onSmsEnteredClick());
        binding.smsNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() == 6) {
                    onSmsEnteredClick();
                }
            }
        });
        // Resend clears the old code, then repeats the phone submit, which validates again and
        // resets the countdown.
        binding.resendSms.setOnClickListener(view -> {
            binding.smsNumber.setText("");
            onPhoneSubmitClick();
        });
        if (mode == Mode.CHECK) {
            binding.authNotice.setVisibility(View.VISIBLE);
            binding.skipButton.setOnClickListener(view -> onSkipButtonClick());
            binding.skipButton.setVisibility(View.VISIBLE);
            // In CHECK mode the root is stretched to fill its parent.
            binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Countries are fetched only when none were saved; otherwise the saved list is reused and
        // the saved number is set after setCountry has cleared the field.
        if (state.countries == null) {
            disposables.add(loader(api.phoneCountryCodes())
                    .subscribe(this::onSuccessLoadCountries,
                            error -> showCreateViewError(this, error)));
        } else {
            onSuccessLoadCountries(state.countries);
            binding.phoneNumber.setText(state.phone);
        }

        // Reopens the SMS step after recreation, resuming the countdown from state.timer.
        if(state.state == State.SMS) {
            onSuccessfulSendPhone();
        }
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        state.phone = text(binding().phoneNumber);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from reaching a view that is gone; onSuccessfulSendPhone makes a
        // new timer when the view returns.
        if(resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onSmsWithCodeReceive(AuthSmsBroadcastReceiver.Event event) {
        try {
            sendCodeForChecking(event.code);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static void showCreateViewError(PhoneCheckFragment fragment, Throwable error) throws Exception {
        fragment.showError(error);
    }

    private static void showPhoneSubmitError(PhoneCheckFragment fragment, Throwable error) throws Exception {
        fragment.showError(error);
    }

    private static void onSmsRetrieverStarted(Void aVoid) {
    }

    public enum State {
        NUMBER,
        SMS
    }

    /**
     * Java-serialized screen state; timer holds the remaining resend wait in milliseconds, and 0
     * means it has run out.
     */
    public static class InstState implements Serializable {
        State                 state = State.NUMBER;
        String                phone;
        PhoneCountry          country;
        ArrayList<PhoneCountry> countries;
        private long timer = RESEND_TIMER;
    }

    /**
     * AUTH signs the user in with the code; CHECK only confirms the number and shows a skip
     * option.
     */
    public enum Mode {
        AUTH,
        CHECK,
    }

    /**
     * Implemented by the host that receives sign-in, confirmation or skip.
     */
    public interface Listener {
        void onSuccessfulPhoneAuth(AuthResponse response);
        void onSuccessfulPhoneCheck();
        void onSkipPhoneCheck();
    }
}
