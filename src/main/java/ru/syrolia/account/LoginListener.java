/*
 * Callback run on sign-in; AccountService calls it through LoginStateListener.
 */
package ru.syrolia.account;

public interface LoginListener {
    void onLogin();
}
