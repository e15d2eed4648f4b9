/*
 * Runs Google sign-in through the Credential Manager and trades the returned ID token for an app
 * session. start asks for a Google ID credential with results delivered on the main executor.
 * onSuccessLogin pulls the token out, posts it via api.authorizeGoogle, shows progress on the
 * LoginFragment while the call runs, and hands the response to onSuccessfulAuth. Credential errors
 * other than a user cancel, and parsing errors, are reported to Crashlytics; these and failed
 * server calls are shown through showError as a snack on the LoginFragment. api must be injected
 * in onCreate before start is called.
 */
package ru.syrolia.login.methods;

import androidx.core.content.ContextCompat;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import dravolix.fragment.BaseFragment;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.users.auth.GoogleAuthRequest;
import ru.syrolia.login.LoginFragment;

public class GoogleAuthMethod implements AuthMethodInterface {
    public static final String GOOGLE_SIGN_IN_API_REQUEST_TOKEN = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";

    @Inject
    protected ApiInterface api;

    @Override
    public void onCreate(BaseFragment fragment) {
        fragment.getInjector().inject(this);
    }

    @Override
    public void start(BaseFragment fragment) {
        // A null fragment makes start a no-op, since the later steps need its context and
        // activity.
        if (fragment == null) {
            return;
        }

        GetSignInWithGoogleOption signInOption = new GetSignInWithGoogleOption.Builder(GOOGLE_SIGN_IN_API_REQUEST_TOKEN).build();
        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(signInOption)
                .build();
        CredentialManager credentialManager = CredentialManager.create(fragment.requireContext());

        // The callback runs on the main executor, so the result handlers can work with the
        // fragment and its views directly.
        credentialManager.getCredentialAsync(
                fragment.requireActivity(),
                request,
                null,
                ContextCompat.getMainExecutor(fragment.requireContext()),
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse result) {
                        onSuccessLogin(fragment, result);
                    }

                    @Override
                    public void onError(GetCredentialException e) {
                        // A cancel by the user is matched by its type string and dropped without
                        // logging or any message.
                        if (e.getType().contains("TYPE_USER_CANCELED"))
                            return;

                        FirebaseCrashlytics.getInstance().recordException(e);
                        showError(fragment, e);
                    }
                }
        );
    }

    private void onSuccessLogin(BaseFragment fragment, GetCredentialResponse result) {
        Credential credential = result.getCredential();
        // Only a CustomCredential of the Google ID token type is handled; any other credential
        // leaves the screen unchanged with no message.
        if (credential instanceof CustomCredential &&
                credential.getType().equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
            LoginFragment loginFragment = fragment.getInstance(LoginFragment.class);
            // Parsing the credential data or building the request can throw; such errors are
            // logged and shown the same way as credential errors.
            try {
                CustomCredential customCredential = ((CustomCredential) credential);
                GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(customCredential.getData());
                String token = googleIdTokenCredential.getIdToken();
                GoogleAuthRequest authRequest = new GoogleAuthRequest(token);
                // Progress appears when the request is subscribed and hides after it succeeds or
                // fails; the disposable is kept in fragment.disposables alongside the fragment's
                // other subscriptions.
                Disposable disposable = fragment.loader(api.authorizeGoogle(authRequest))
                        .doOnSubscribe(d -> showProgress(loginFragment, d))
                        .doAfterTerminate(loginFragment::hideProgress)
                        .subscribe(loginFragment::onSuccessfulAuth, t -> handleLoginError(fragment, t));
                fragment.disposables.add(disposable);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showError(fragment, e);
            }
        }
    }

    private void handleLoginError(BaseFragment fragment, Throwable t) throws Exception {
        showError(fragment, t);
    }

    private void showError(BaseFragment fragment, Throwable e) {
        // Any IllegalStateException from resolving the strings or finding LoginFragment is
        // swallowed, so the error is not shown in that case.
        try {
            // The message is auth_error, a space, auth_error_with_message formatted with the
            // error's localized message, and a closing period.
            String errorMessage = fragment.getString(R.string.auth_error)
                    + " "
                    + fragment.getString(R.string.auth_error_with_message, e.getLocalizedMessage())
                    + ".";
            LoginFragment loginFragment = fragment.getInstance(LoginFragment.class);
            loginFragment.showSnackError(errorMessage, true, false);
        } catch (IllegalStateException ignore) {
        }
    }

    private static void showProgress(LoginFragment fragment, Disposable disposable) throws Exception {
        fragment.showProgress(R.string.one_scond_please, disposable);
    }
}
