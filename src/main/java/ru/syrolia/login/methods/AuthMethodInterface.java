/*
 * Sign-in method contract: an optional fragment setup hook, then start to begin sign-in.
 */
package ru.syrolia.login.methods;

import dravolix.fragment.BaseFragment;

public interface AuthMethodInterface {
    default void onCreate(BaseFragment fragment) {
    }

    void start(BaseFragment fragment);
}
