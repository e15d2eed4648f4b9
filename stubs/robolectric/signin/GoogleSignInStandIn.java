package signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.credentials.Credential;
import android.credentials.CredentialManager;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.UUID;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google sign-in on the device. From SDK 34 androidx.credentials sends every request
 * to the system's credential service (android.credentials.CredentialManager), which on a phone asks
 * Google Play services; under Robolectric that service never answers. This shadow of it, registered
 * in robolectric.properties, answers a "Sign in with Google" request (an option of the Google ID
 * token type naming a server client id) with a Google ID token credential for a Google account of
 * this device: an id and token made once and kept in the app's preferences. It does no OAuth;
 * any other request fails with "no credential".
 */
@Implements(value = CredentialManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
public class GoogleSignInStandIn {

    private static final String PREFERENCES = "google_sign_in_stand_in";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ID_TOKEN = "idToken";
    private static final String SERVER_CLIENT_ID = "com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_SERVER_CLIENT_ID";

    @Implementation
    protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
        for (CredentialOption option : request.getCredentialOptions()) {
            String clientId = option.getCredentialRetrievalData().getString(SERVER_CLIENT_ID);
            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(option.getType())
                    && clientId != null && !clientId.isEmpty()) {
                Credential credential = new Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
                        deviceAccount(context).getData());
                executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
                return;
            }
        }
        executor.execute(() -> callback.onError(new GetCredentialException(
                GetCredentialException.TYPE_NO_CREDENTIAL, "No Google account answers this request")));
    }

    private static GoogleIdTokenCredential deviceAccount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!preferences.contains(KEY_ID_TOKEN)) {
            String id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit()
                    .putString(KEY_ACCOUNT, "user" + id.substring(0, 8) + "@gmail.example")
                    .putString(KEY_ID_TOKEN, id)
                    .apply();
        }
        return new GoogleIdTokenCredential.Builder()
                .setId(preferences.getString(KEY_ACCOUNT, null))
                .setIdToken(preferences.getString(KEY_ID_TOKEN, null))
                .build();
    }
}
