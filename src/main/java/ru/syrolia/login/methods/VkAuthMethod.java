/*
 * Runs VK sign-in through the VK SDK's activity result contract and exchanges the token for an app
 * session. onCreate injects api and registers the launcher, so it must run before start, which
 * launches the VK flow asking for the phone, email and offline scopes. The launcher callback sends
 * success to onSuccessVkLogin and failure to onFailVkLogin, each with the LoginFragment; other
 * result types are ignored.
 */
package ru.syrolia.login.methods;

import androidx.activity.result.ActivityResultLauncher;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthenticationResult;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.exceptions.VKAuthException;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Collection;

import javax.inject.Inject;

import dravolix.fragment.BaseFragment;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.users.auth.VkAuthRequest;
import ru.syrolia.login.LoginFragment;

public class VkAuthMethod implements AuthMethodInterface {

    @Inject
    protected ApiInterface api;

    private ActivityResultLauncher<Collection<VKScope>> launcher;

    @Override
    public void onCreate(BaseFragment fragment) {

        fragment.getInjector().inject(this);

        launcher = fragment.registerForActivityResult(VK.getVKAuthActivityResultContract(), result -> {
            if (result instanceof VKAuthenticationResult.Success) {
                // The LoginFragment is looked up when the result arrives, not when the launcher is
                // registered.
                onSuccessVkLogin(fragment.getInstance(LoginFragment.class), ((VKAuthenticationResult.Success) result).getToken());
            } else if (result instanceof VKAuthenticationResult.Failed) {
                onFailVkLogin(fragment.getInstance(LoginFragment.class), ((VKAuthenticationResult.Failed) result).getException());
            }
        });
    }

    public void onFailVkLogin(LoginFragment fragment, VKAuthException exception) {
        // Stays silent when the web view error is 0 and the auth error is null or empty. Otherwise
        // it shows the auth error, or auth_error_via_vk when that is null or empty.
        if (!(exception.getWebViewError() == 0 && (exception.getAuthError() == null || exception.getAuthError().length() == 0))) {
            // Example: a web view error of 2 with a null auth error shows auth_error_via_vk, while
            // an auth error of "denied" is shown as that text.
            String error = exception.getAuthError();
            if (error == null || error.length() == 0) {
                error = fragment.getString(R.string.auth_error_via_vk);
            }
            fragment.showSnackError(error, true, false);
        }
    }

    public void onSuccessVkLogin(LoginFragment fragment, VKAccessToken token) {
        // The user id is sent as the string form of its numeric value, along with the access
        // token, email and phone taken from the token.
        final VkAuthRequest request = new VkAuthRequest(
                String.valueOf(token.getUserId().getValue()),
                token.getAccessToken(),
                token.getEmail(),
                token.getPhone()
        );
        // Progress shows on subscribe and hides after success or failure; errors show the
        // throwable's message, and the disposable joins fragment.disposables.
        final Disposable sub = fragment.loader(api.authorizeVk(request))
                .doOnSubscribe(d -> showProgress(fragment, d))
                .doAfterTerminate(fragment::hideProgress)
                .subscribe(
                        fragment::onSuccessfulAuth,
                        t -> showSnackError(fragment, t)
                );

        fragment.disposables.add(sub);
    }

    @Override
    public void start(BaseFragment fragment) {
        launcher.launch(Arrays.asList(VKScope.PHONE, VKScope.EMAIL, VKScope.OFFLINE));
    }

    private static void showProgress(LoginFragment fragment, Disposable disposable) throws Exception {
        fragment.showProgress(R.string.one_scond_please, disposable);
    }

    private static void showSnackError(LoginFragment fragment, Throwable t) throws Exception {
        fragment.showSnackError(t.getMessage(), true, false);
    }
}
