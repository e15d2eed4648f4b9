/*
 * Single no-argument callback, onNeedLogin, with no other members.
 */
package ru.syrolia.account;

public interface NeedLoginListener {
    void onNeedLogin();
}
