/*
 * Lets fragments consume a back press by returning true from onBackPressed. Handler's defaults
 * check the child fragments of an activity or fragment in the manager's order and stop at the
 * first one that consumes the press.
 */
package ru.syrolia.common.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dravolix.activity.BaseActivity;
import dravolix.fragment.BaseFragment;

public interface OnBackPressed {

    boolean onBackPressed();

    interface Handler {

        default boolean handleChildBackPress(BaseActivity activity) {
            return handleChildBackPress(activity.getSupportFragmentManager());
        }

        default boolean handleChildBackPress(BaseFragment fragment) {
            return handleChildBackPress(fragment.getChildFragmentManager());
        }

        default boolean handleChildBackPress(FragmentManager childFragmentManager) {
            for (Fragment fragment : childFragmentManager.getFragments()) {
                if (fragment instanceof OnBackPressed && ((OnBackPressed) fragment).onBackPressed()) {
                    return true;
                }
            }
            // Reached when no child implements the interface or every child that does returns
            // false.
            return false;
        }
    }

}
