/*
 * Adds a sign-out callback so one listener receives both login and logout.
 */
package ru.syrolia.account;

public interface LoginStateListener extends LoginListener {
    void onLogout();
}
