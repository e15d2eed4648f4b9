/*
 * Keeps the signed-in session in PreferencesManager and tells registered listeners when it
 * changes. Being logged in means only that a stored access token is non-null. Login writes the
 * access data, token and account type, then calls onLogin on each listener. Logout clears them,
 * the order email and every stored ticket, then calls onLogout. The account type is reported only
 * while a token exists, so logout must read it before clearing the token.
 */
package ru.syrolia.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.ClearCredentialException;

import dagger.Lazy;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import ru.syrolia.Define;
import ru.syrolia.PreferencesManager;
import ru.syrolia.api.common.Access;
import ru.syrolia.api.users.AccountType;
import ru.syrolia.api.users.auth.AuthResponse;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.tickets.repository.TicketRepository;

public class AccountService {

    private static final String PREFERENCE_ACCOUNT_TYPE = "ACCOUNT_TYPE";

    private final Context context;

    private final PreferencesManager preferencesManager;
    /**
     * Dagger Lazy: get() is called only in logout, where the first call builds the repository.
     */
    private final Lazy<TicketRepository> lazyTicketRepository;
    private final TrainAnalitycsService analitycs;

    public AccountService(
            Context context,
            PreferencesManager preferencesManager,
            Lazy<TicketRepository> lazyTicketRepository,
            TrainAnalitycsService analitycs
    ) {
        this.context = context;
        this.preferencesManager = preferencesManager;
        this.lazyTicketRepository = lazyTicketRepository;
        this.analitycs = analitycs;
    }

    /**
     * Plain HashSet with no locking, so a listener added twice is kept once and notification order
     * is unspecified. Adding or removing a listener from inside onLogin or onLogout during a loop
     * would throw ConcurrentModificationException.
     */
    private final Set<LoginStateListener> loginStateListeners = new HashSet<>();

    public void addLoginStateListener(LoginStateListener listener, boolean needNotify) {
        loginStateListeners.add(listener);

        // With needNotify the new listener at once receives the current state: onLogin if a token
        // is stored, else onLogout.
        if (needNotify) {
            if (isLoginned()) {
                listener.onLogin();
            } else {
                listener.onLogout();
            }
        }
    }

    public String getAccessToken() {
        return preferencesManager.getAccessToken();
    }

    @Nullable
    public AccountType getAccountType() {
        if (!isLoginned()) {
            return null;
        }

        // A missing key falls back to RZD. A stored name that matches no AccountType constant
        // makes valueOf throw IllegalArgumentException.
        String typeName = preferencesManager.getPreferences().getString(PREFERENCE_ACCOUNT_TYPE, AccountType.RZD.name());
        return AccountType.valueOf(typeName);
    }

    /**
     * Synchronized so two first calls on this instance cannot each create and store a different
     * UUID. Once stored, the same id is returned on later calls.
     */
    public synchronized String getDeviceId() {
        String deviceId = preferencesManager.getStringPreference(Define.Preferences.DEVICE_ID);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferencesManager.setPreference(Define.Preferences.DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public Access getRzdAccess() {
        return preferencesManager.getRzdAccess();
    }

    public boolean isLoginned() {
        return getAccessToken() != null;
    }

    public void login(final AuthResponse response) {
        analitycs.login(response.type);

        // A response without access data clears any access left by an earlier account instead of
        // keeping it.
        if (response.access != null) {
            preferencesManager.setRzdAccess(response.access);
        } else {
            preferencesManager.clearRzdAccess();
        }
        // The token is stored before listeners run, so isLoginned is already true inside onLogin.
        preferencesManager.setAccessToken(response.accessToken);
        preferencesManager.setPreference(PREFERENCE_ACCOUNT_TYPE, response.type.name());
        for (LoginStateListener listener : loginStateListeners) {
            listener.onLogin();
        }
    }

    public void logout() {

        // Must be read before the token is cleared below, since getAccountType returns null once
        // logged out.
        AccountType type = getAccountType();

        if (type == AccountType.GOOGLE) {

            ClearCredentialStateRequest request = new ClearCredentialStateRequest();
            CredentialManager manager = CredentialManager.create(context);
            // Clears Google credential state asynchronously on the main executor. Both callbacks
            // are empty, so logout neither waits for the outcome nor reacts to it.
            manager.clearCredentialStateAsync(
                    request,
                    null,
                    ContextCompat.getMainExecutor(context),
                    new CredentialManagerCallback<Void, ClearCredentialException>() {
                        @Override
                        public void onResult(Void result) {
                        }

                        @Override
                        public void onError(@NonNull ClearCredentialException e) {
                        }
                    }
            );
        }

        preferencesManager.clearRzdAccess();
        preferencesManager.setAccessToken(null);
        preferencesManager.setOrderEmail(null);
        lazyTicketRepository.get().removeAll();

        // Listeners run after all state is cleared, so isLoginned is false inside onLogout.
        for (LoginStateListener listener : loginStateListeners) {
            listener.onLogout();
        }
    }

    public void removeLoginStateListener(LoginStateListener loginStateListener) {
        loginStateListeners.remove(loginStateListener);
    }

}
