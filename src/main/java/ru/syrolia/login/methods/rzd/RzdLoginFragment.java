/*
 * Shows a login-and-password form styled with Theme_Login, checks that both fields are filled, and
 * sends the credentials to the API's authorizeRzd call. The outcome is handed to the LoginFragment
 * returned by getInstance: it shows progress while the request is subscribed, hides it when the
 * request ends, and then receives either the successful result or an error snackbar. The api field
 * must be injected in onCreate before the sign button's click handler can run.
 */
package ru.syrolia.login.methods.rzd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import javax.inject.Inject;

import dravolix.fragment.BaseBindingFragment;
import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.api.ApiError;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.common.Access;
import ru.syrolia.databinding.FragmentLoginRzdBinding;
import ru.syrolia.login.LoginFragment;
import ru.syrolia.utils.KeyboardUtils;

public class RzdLoginFragment extends BaseBindingFragment<FragmentLoginRzdBinding> {

    @Inject
    public ApiInterface api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes right after super.onCreate so api is set before onCreateView wires up
        // the sign button that uses it.
        getInjector().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Cloning the inflater with a ContextThemeWrapper applies Theme_Login to this form's views
        // only, leaving the activity's own theme unchanged.
        final LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_Login));
        FragmentLoginRzdBinding binding = createView(themedInflater, FragmentLoginRzdBinding::inflate);

        binding.sign.setOnClickListener(v -> onSigninClick(v));

        KeyboardUtils.showKeyboard(binding.login);

        return binding.getRoot();
    }

    /**
     * Both fields are checked rather than stopping at the first failure, so an empty login and an
     * empty password each show their own error at once.
     */
    private boolean validateRzdForm() {
        boolean result = true;
        if (ViewUtils.isEmpty(binding().login)) {
            result = false;
            binding().login.setError(getString(R.string.enter_login));
        }
        if (ViewUtils.isEmpty(binding().password)) {
            result = false;
            binding().password.setError(getString(R.string.enter_password));
        }
        return result;
    }

    public void onSigninClick(View view) {
        // When validation fails, nothing is sent and the keyboard stays open.
        if (!validateRzdForm()) return;
        KeyboardUtils.hideKeyboard(view);

        Access rzdInfo = Access.newInstance(ViewUtils.text(binding().login), ViewUtils.text(binding().password));

        LoginFragment f = getInstance(LoginFragment.class);

        disposables.add(
                loader(api.authorizeRzd(rzdInfo))
                        .doOnSubscribe(disposable -> f.showProgress(R.string.checking, disposable))
                        .doAfterTerminate(f::hideProgress).subscribe(f::onSuccessfulAuth, e -> {
                            // The NO_LONGER_RZD_AUTH error is reported with the flag cleared
                            boolean flag = !(e instanceof ApiError) || !"NO_LONGER_RZD_AUTH".equals(((ApiError) e).getCode());
                            // Any error that is not an ApiError also keeps the flag true; only an
                            // ApiError whose code is NO_LONGER_RZD_AUTH turns it false.
                            f.showSnackError(e.getMessage(), flag, true);
                        })
        );
    }
}
